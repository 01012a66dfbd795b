/* Stand-in for the Baidu map SDK (a map renderer and service that no registry serves): a plain view that lets the app run. */
package com.baidu.mapapi;

/** The coordinate systems positions may be given in. */
public enum CoordType {
    BD09LL, GCJ02
}
