// Stand-in for the Lynx engine's resource request: the url asked for and the params the engine passes with it.
package com.zenlafen.tasm.provider;

public class LynxResourceRequest<T> {
    private final String url;
    private final T params;

    public LynxResourceRequest(String url, T params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    /** The params sent with the request. */
    public T a() {
        return params;
    }
}
