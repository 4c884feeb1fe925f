/*
 * A lifecycle module that applies fixes for dead-system failures when it starts. The common fix
 * runs on every Android version, while two extra fixes run only on Android Q. The Q fixes need the
 * Application captured at construction.
 */
package app.crash.plugin;

import android.app.Application;
import android.os.Build;

import deadsystem.AndroidQApplicationFix;
import deadsystem.AndroidQDeadSystemFix;
import deadsystem.CommonDeadSystemFix;
import lifecycle2.LifecycleModule;

public class DeadSystemExceptionPlugin extends LifecycleModule {

    private Application application;
    public DeadSystemExceptionPlugin(Application application) {
        this.application = application;
        // The field is set before this check, but a null argument still aborts construction, so a
        // built instance always holds a non-null application.
        if (application == null) {
            throw new IllegalArgumentException("Argument application can not be null!");
        }
    }

    @Override
    public String getName() {
        return "DeadSystemExceptionPlugin";
    }

    @Override
    public void start() {
        super.start();
        new CommonDeadSystemFix().apply();
        // Equality rather than >= limits the two fixes to API level Q alone, not to later
        // releases.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            new AndroidQApplicationFix().applyTo(application);
            new AndroidQDeadSystemFix().apply();
        }
    }
}
