// Stand-in for OkGo's MemoryCookieStore: cookies kept in memory per host.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) cookies.put(url.host(), list = new ArrayList<>());
        for (Cookie c : newCookies) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.path().equals(c.path())) it.remove();
            }
            if (c.expiresAt() > System.currentTimeMillis()) list.add(c);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = cookies.get(url.host());
        if (list == null) return result;
        for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
            Cookie c = it.next();
            if (c.expiresAt() <= System.currentTimeMillis()) it.remove();
            else if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
