/*
 * Holds a response's MIME type, encoding, status code, redirect location, headers, transformer and
 * body stream in final fields and exposes them through the ChainType getters. Missing strings fall
 * back to defaults in the constructor, and fromResponse copies any ChainType while normalizing its
 * encoding. The headers map and body stream are kept as the same objects that were passed in.
 */
package pia.web;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import pia.resource.AccountDeleteState;
import pia.resource.ChainType;

public class WebResponse implements ChainType
{
    public WebResponse(String mimeType, String encoding, int statusCode, String location, Map<String, String> headers, AccountDeleteState transformer, InputStream data)
    {
        this.mimeType = valueOrDefault(mimeType, "text/html");
        // The default is the platform charset name, read once when the class loads.
        this.encoding = valueOrDefault(encoding, DEFAULT_CHARSET);
        this.statusCode = statusCode;
        this.location = valueOrDefault(location, "");
        // A null map becomes a new empty one, so getHeaders never returns null.
        if(headers == null)
            this.headers = new HashMap<String,String>();
        else
            this.headers = headers;
        this.transformer = transformer;
        this.data = data;
    }

    @NotNull
    private String valueOrDefault(String value, @NotNull String defaultValue)
    {
        // Empty strings are treated the same as null.
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    @NotNull
    public static WebResponse fromResponse(@NotNull ChainType response)
    {
        String charset = Charset.defaultCharset().name();
        try {
            // Charset.forName yields the canonical name, so "utf8" becomes "UTF-8"; a null,
            // illegal or unsupported encoding throws and leaves the platform default.
            charset = Charset.forName(response.getEncoding()).name();
        }catch (Throwable t){}
        return new WebResponse(response.getMimeType(), charset, response.getStatusCode(), response.getLocation(), response.getHeaders(), response.getTransformer(), response.getData());
    }

    @Override
    public String getEncoding() {
        return encoding;
    }

    @Override
    public AccountDeleteState getTransformer() {
        return transformer;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public InputStream getData() {
        return data;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Map<String,String> getHeaders() {
        return headers;
    }

    public final String mimeType;
    public final String encoding;
    public final int statusCode;
    public final String location;
    public final AccountDeleteState transformer;
    public final InputStream data;

    public final Map<String,String> headers;

    private static final String DEFAULT_CHARSET = Charset.defaultCharset().name();
}
