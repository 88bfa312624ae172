// Stand-in for OkGo's CacheMode: the one mode the app asks for (cached answer first, then the network).
package com.lzy.okgo.cache;

/**
 * The only constant in this stub; OkGo's CacheMode also has DEFAULT, NO_CACHE and other modes.
 */
public enum CacheMode {
    FIRST_CACHE_THEN_REQUEST
}
