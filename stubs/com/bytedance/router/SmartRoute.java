// Stand-in for the SmartRouter SDK's route builder: collects params and flags, then opens the url through SmartRouter.
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class SmartRoute {
    /** Called with the result of a route opened for a result. */
    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    final Context context;
    final String url;
    final Intent extra = new Intent();
    int enterAnim;
    int exitAnim;
    Bundle options;

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public SmartRoute withParam(Bundle bundle) {
        if (bundle != null) {
            extra.putExtras(bundle);
        }
        return this;
    }

    /** Puts one extra; values of types an Intent can't hold go as their string form. */
    public SmartRoute withParam(String key, Object value) {
        if (value == null || value instanceof String) {
            extra.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            extra.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            extra.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            extra.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            extra.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            extra.putExtra(key, (float) (Float) value);
        } else if (value instanceof Bundle) {
            extra.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            extra.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            extra.putExtra(key, (Serializable) value);
        } else {
            extra.putExtra(key, value.toString());
        }
        return this;
    }

    public SmartRoute addFlags(int flags) {
        extra.addFlags(flags);
        return this;
    }

    public SmartRoute withAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /** The activity options (a scene transition's) that the page is started with. */
    public SmartRoute withBundleAnimation(Bundle options) {
        this.options = options;
        return this;
    }

    /** Opens the route; false when no interceptor took it and the table has no target for it. */
    public boolean open() {
        return SmartRouter.open(this, -1, null);
    }

    /** The intent that open() starts for this route's page: null when the table has no page for it. */
    public Intent buildIntent() {
        return SmartRouter.buildIntent(this);
    }

    public boolean open(int requestCode) {
        return SmartRouter.open(this, requestCode, null);
    }

    public boolean open(int requestCode, ResultCallback callback) {
        return SmartRouter.open(this, requestCode, callback);
    }
}
