package com.melritix.mobsec.matrix;

import android.content.Context;

/**
 * Singleton holder for the Application context.
 * Provides access to the global context for all handlers.
 */
public final class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    private Context appContext;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // Keeps the application context, not the caller's own context; passing null clears it, and
        // handlers then see null.
        this.appContext = (context != null) ? context.getApplicationContext() : null;
    }

    public Context getContext() {
        return appContext;
    }
}
