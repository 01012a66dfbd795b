/* Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge), which no registry serves. */
package com.github.lzyzsd.jsbridge;

/** Answers a message that the page sends under a handler name. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
