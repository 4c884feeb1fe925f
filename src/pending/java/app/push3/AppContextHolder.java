/*
 * Keeps the process Application in a static field for global access. init stores only the first
 * application it receives and ignores later calls. It registers the LifecycleCallbacks singleton
 * on that application only when BadgeManager reports support. Until init has run, getApplication
 * returns null and getTargetSdkVersion throws.
 */
package app.push3;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import push.util.BadgeManager;
import app.lifecycle.LifecycleCallbacks;

public class AppContextHolder {
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static volatile Application application;

    public static Application getApplication() {
        return application;
    }

    @Deprecated
    public static int getTargetSdkVersion() {
        return application.getApplicationInfo().targetSdkVersion;
    }

    public static void init(Application application) {
        if (initialized.getAndSet(true)) {
            return;
        }
        AppContextHolder.application = application;

        if (!BadgeManager.isSupported(AppContextHolder.application)) {
            return;
        }
        AppContextHolder.application.registerActivityLifecycleCallbacks(LifecycleCallbacks.getInstance());
    }
}
