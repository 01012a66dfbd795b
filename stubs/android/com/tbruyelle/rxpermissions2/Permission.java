/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves. */
package com.tbruyelle.rxpermissions2;

/** One permission and whether it is granted. */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
