/*
 * Cookies are held per host in memory, and a host's saved set is read from "okgo_cookie" the first
 * time that host is seen. Only persistent cookies are written back, and with no context from
 * OkGo.init nothing is saved at all.
 */
package com.lzy.okgo.cookie.store;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.cookie.store.PersistentCookieStore, written from its caller
 * (BqchBleApplication.initOkGo: setCookieStore(new PersistentCookieStore())): an okhttp3 CookieJar
 * that keeps the cookies per host in SharedPreferences, so they survive a restart.
 */

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private static final String COOKIE_PREFS = "okgo_cookie";

    /** host -> (cookie name -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        cookiePrefs = context == null ? null : context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> hostCookies = load(url);
        for (Cookie cookie : list) {
            hostCookies.put(cookie.name(), cookie);
        }
        if (cookiePrefs != null) {
            Set<String> values = new HashSet<>();
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.persistent()) values.add(cookie.toString());
            }
            cookiePrefs.edit().putStringSet(url.host(), values).apply();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : load(url).values()) {
            if (cookie.expiresAt() > now && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    /** 内存里没有该host时从SharedPreferences读出 */
    private Map<String, Cookie> load(HttpUrl url) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            if (cookiePrefs != null) {
                for (String value : cookiePrefs.getStringSet(url.host(), new HashSet<String>())) {
                    Cookie cookie = Cookie.parse(url, value);
                    if (cookie != null) hostCookies.put(cookie.name(), cookie);
                }
            }
            cookies.put(url.host(), hostCookies);
        }
        return hostCookies;
    }
}
