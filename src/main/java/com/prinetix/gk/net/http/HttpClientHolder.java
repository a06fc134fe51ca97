/*
 * Supplies one Gson, created at class load, that ApiClient and PayDispatcher share to write and
 * read JSON.
 */
package com.prinetix.gk.net.http;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class HttpClientHolder {
    private static final Gson gson = new Gson();

    public static Gson getClient() {
        return gson;
    }
}
