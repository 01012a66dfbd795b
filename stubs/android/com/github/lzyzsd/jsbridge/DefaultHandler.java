/* Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

/** Answers a message whose handler name is not registered, with an empty reply. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Replies with an empty string; the real DefaultHandler replies with a fixed non-empty
            // text.
            function.onCallBack("");
        }
    }
}
