// Stand-in for the common utility SDK's network client: the default client the SDKs request through, which the app sets at its start.
// Clients in the tree override its requests under two sets of letters (c/e/f/h and c/f/g/i, as different SDK versions name
// them); each form hands on to the other, so a client overrides one of them and callers of either reach it.
package com.bytedance.common.utility;

import android.util.Pair;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

public abstract class h_2 {

    /** Options of one request: {@link #a} follows redirects. */
    public static class a_2 {
        public boolean a;
    }

    private static volatile h_2 client;

    public static void setDefault(h_2 value) {
        client = value;
    }

    /** The default client; fails until the app has set one. */
    public static h_2 d() {
        h_2 value = client;
        if (value == null) {
            throw new IllegalStateException("no default network client set");
        }
        return value;
    }

    /** GET {@code url}; the body as text. */
    public abstract String c(String url, Map<String, String> headers, a_2 options) throws Exception;

    /** POST a form to {@code url}; the body as text. */
    public String e(String url, List<Pair<String, String>> params, Map<String, String> headers, a_2 options) throws Exception {
        return f(url, params, headers, options);
    }

    /** {@link #e} under the other letters. */
    public String f(String url, List<Pair<String, String>> params, Map<String, String> headers, a_2 options) throws Exception {
        return e(url, params, headers, options);
    }

    /** POST {@code content} to {@code url}; the body as text. */
    public String f(String url, byte[] content, Map<String, String> headers, a_2 options) throws Exception {
        return g(url, content, headers, options);
    }

    /** {@link #f(String, byte[], Map, a_2)} under the other letters. */
    public String g(String url, byte[] content, Map<String, String> headers, a_2 options) throws Exception {
        return f(url, content, headers, options);
    }

    /** POST {@code content} to {@code url}; the body as bytes. */
    public byte[] h(String url, byte[] content, Map<String, String> headers, a_2 options) throws HttpRequestException {
        return i(url, content, headers, options);
    }

    /** {@link #h(String, byte[], Map, a_2)} under the other letters. */
    public byte[] i(String url, byte[] content, Map<String, String> headers, a_2 options) throws HttpRequestException {
        return h(url, content, headers, options);
    }

    /** POST {@code content} to {@code url} with the SDK's flags; the body as text, decoded with {@code charset} when one is named. */
    public String h(String url, byte[] content, boolean backupApi, String charset, boolean disableLoopback) throws HttpRequestException {
        byte[] body = h(url, content, null, null);
        boolean supported;
        try {
            supported = charset != null && Charset.isSupported(charset);
        } catch (RuntimeException e) {
            supported = false;
        }
        return supported ? new String(body, Charset.forName(charset)) : new String(body);
    }

    /** {@code url} as the requests send it: this client adds no parameters of its own. */
    public String b(String url) {
        return url;
    }
}
