/*
 * Persists cookies per host in a private SharedPreferences file, one entry per cookie, under a
 * host|name key whose value is a Base64 Java-serialized SerializableOkHttpCookies. OkHttp calls
 * saveFromResponse after responses and loadForRequest before requests. Loading scans all entries
 * and keeps those for the request's host that are unexpired and match the URL. It deletes expired
 * or unreadable entries as it goes.
 */
package com.melvoro.aibanclient.data.source.remote.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.melvoro.aibanclient.base.MelvoRoClientApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 按域名保存Cookie到SharedPreferences(经SerializableOkHttpCookies序列化), 过期的Cookie不再发送
 */
public class CookiesManager implements CookieJar {

    private static final String COOKIE_PREFS = "cookies_prefs";

    private final SharedPreferences mCookiePrefs = MelvoRoClientApplication.mMelvoRoClientApplicationContext
            .getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mCookiePrefs.edit();
        for (Cookie cookie : cookies) {
            // The same host and name overwrite the earlier cookie, because path and domain are not
            // part of the key; a null from encodeCookie makes putString remove the entry instead.
            editor.putString(url.host() + "|" + cookie.name(), encodeCookie(cookie));
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // Only cookies saved under exactly this host qualify; a cookie saved while talking to
        // another subdomain is not found here.
        String prefix = url.host() + "|";
        for (Map.Entry<String, ?> entry : mCookiePrefs.getAll().entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                continue;
            }
            // The cast relies on every value in this file being a String written by
            // saveFromResponse.
            Cookie cookie = decodeCookie((String) entry.getValue());
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                // Expired or undecodable entries are deleted as they are read, each with its own
                // apply.
                mCookiePrefs.edit().remove(entry.getKey()).apply();
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static String encodeCookie(Cookie cookie) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(new SerializableOkHttpCookies(cookie));
            outputStream.close();
            // NO_WRAP keeps the string on one line, and decodeCookie uses the same flag.
            return Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cookie decodeCookie(String cookieString) {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(cookieString, Base64.NO_WRAP)));
            return ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (Exception e) {
            // Any decoding or class failure returns null, which loadForRequest treats like an
            // expired cookie.
            return null;
        }
    }
}
