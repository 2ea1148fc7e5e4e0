/*
 * Stand-in for OkGo's PersistentCookieStore: keeps the cookies servers set across app starts,
 * in shared preferences (one entry per host), and sends them back with later requests.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies are read from shared preferences on every call here, whereas OkGo's
 * PersistentCookieStore also keeps them in memory.
 */
public class PersistentCookieStore implements CookieJar {

    private final SharedPreferences preferences;

    public PersistentCookieStore() {
        preferences = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = load(url.host());
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = kept.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            kept.add(cookie);
        }
        Set<String> lines = new HashSet<>();
        for (Cookie cookie : kept) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                lines.add(cookie.toString());
            }
        }
        preferences.edit().putStringSet(url.host(), lines).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : load(url.host())) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private List<Cookie> load(String host) {
        List<Cookie> cookies = new ArrayList<>();
        HttpUrl base = new HttpUrl.Builder().scheme("https").host(host).build();
        for (String line : preferences.getStringSet(host, new HashSet<String>())) {
            Cookie cookie = Cookie.parse(base, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
