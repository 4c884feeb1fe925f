/*
 * Builds a URL by appending form-encoded query parameters to a base URL. The parameters keep their
 * insertion order in a LinkedHashMap. build encodes them as UTF-8 and joins them to the base with
 * '?' or '&'.
 */
package csrf;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBuilder {
    private String baseUrl;
    private final Map<String, String> params = new LinkedHashMap<>();

    public UrlBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Falls back to ISO-8859-1 when charset is null; an unknown charset name surfaces as an
     * IllegalArgumentException.
     */
    private static String encode(final String content, final String charset) {
        try {
            return URLEncoder.encode(content, charset != null ? charset : "ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Keys and values are URL-encoded, and in values '+' becomes %20 while keys keep '+'. A null
     * value gives "key=". Example: {q: "x y", n: null} gives q=x%20y&n=.
     */
    public static String buildQuery(final Map<String, String> parameters, final String charset) {
        StringBuilder result = new StringBuilder();
        for (final Map.Entry<String, String> parameter : parameters.entrySet()) {
            final String encodedName = UrlBuilder.encode(parameter.getKey(), charset);
            final String value = parameter.getValue();
            String encodedValue = value != null ? UrlBuilder.encode(value, charset) : "";
            if (!TextUtils.isEmpty(encodedValue)) {
                encodedValue = encodedValue.replace("+", "%20");
            }
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(encodedName);
            result.append("=");
            result.append(encodedValue);
        }
        return result.toString();
    }

    public void addParam(String key, String value) {
        // Adding an existing key again replaces its value but keeps its first position.
        this.params.put(key, value);
    }

    public String build() {
        String query;
        if (!params.isEmpty()) {
            query = UrlBuilder.buildQuery(params, "UTF-8");
            if (this.baseUrl == null || this.baseUrl.length() == 0) {
                // no base url: the query alone is returned
            } else if (this.baseUrl.indexOf('?') >= 0) {
                // A base that already has a query, e.g. /s?a=1, gets the parameters after '&',
                // giving /s?a=1&q=x.
                query = this.baseUrl + "&" + query;
            } else {
                query = this.baseUrl + "?" + query;
            }
        } else {
            // With no parameters the base is returned as it is, even when it is null.
            query = this.baseUrl;
        }

        return query;
    }

    @Override
    public String toString() {
        return this.build();
    }
}
