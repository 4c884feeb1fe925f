/*
 * Abstract view of a finished or started response: the status code, the URL, and the headers,
 * exposed both grouped by name into value lists and as a flat list of name-value entries.
 */
package com.melveren.org.chromium.net;

import java.util.List;
import java.util.Map;

public abstract class UrlResponseInfo {

    public abstract Map<String, List<String>> getAllHeaders();

    public abstract List<Map.Entry<String, String>> getHeaderList();

    public abstract int getHttpStatusCode();

    public abstract String getUrl();

    /**
     * Declares no members, so it only serves as a type that subclasses can extend.
     */
    public static abstract class Builder {
    }
}
