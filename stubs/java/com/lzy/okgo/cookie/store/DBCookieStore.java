/* Stand-in for OkGo's DBCookieStore: keeps the cookies per host in memory for the life of the process instead of in
   a database. */
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public DBCookieStore(Context context) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookies.put(url.host(), stored);
        }
        for (Cookie cookie : received) {
            // Replaces stored cookies by name alone, whatever their domain or path; OkGo's store
            // keys each cookie by name and domain.
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
        }
        return matching;
    }
}
