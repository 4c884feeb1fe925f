/*
 * Adapts a result callback so that each result goes both to the weak callback registry,
 * asynchronously, and to the wrapped FrameFilter.
 */
package com.bytedance.lighten.loader;

import org.json.JSONObject;

import app.event2.FrameFilter;
import app.event2.WeakCallbackRegistry;
import config.ResultCallback;

class LoaderCallbackAdapter extends ResultCallback {

    private FrameFilter delegate;

    LoaderCallbackAdapter(FrameFilter s) {
        this.delegate = s;
    }

    @Override
    public void onResult(boolean isSuccess, String error, JSONObject message) {
        // The registry is invoked before the delegate, so a null delegate throws only after the
        // async dispatch has started.
        WeakCallbackRegistry.invokeCallbackAsync(isSuccess, error, message);
        delegate.onJsonResult(isSuccess, error, message);
    }
}
