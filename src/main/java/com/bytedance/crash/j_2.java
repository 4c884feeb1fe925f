package com.bytedance.crash;

import android.content.Context;

/**
 * The crash reporter's hold on the running application.
 */
public final class j_2 {
    private j_2() {
    }

    /** The running application, null before it has started. */
    public static Context g() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
