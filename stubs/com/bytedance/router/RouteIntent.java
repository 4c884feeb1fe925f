// Stand-in for the SmartRouter SDK's route intent: the url and extras that interceptors see and may change.
package com.bytedance.router;

import android.content.Intent;
import android.net.Uri;

public class RouteIntent {
    private String url;
    private Uri uri;
    private final Intent extra;

    RouteIntent(String url, Intent extra) {
        this.extra = extra;
        setUrl(url);
    }

    public String getUrl() {
        return url;
    }

    /** Rewrites the route's target; the new url's query parameters join the extras. */
    public void setUrl(String url) {
        this.url = url;
        this.uri = Uri.parse(url);
        SmartRouter.putQueryParameters(uri, extra);
    }

    public Uri getUri() {
        return uri;
    }

    /** The intent that carries the route's extras on to its target. */
    public Intent getExtra() {
        return extra;
    }

    public Intent getIntent() {
        return extra;
    }
}
