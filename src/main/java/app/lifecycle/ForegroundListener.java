/*
 * Declares callbacks for each activity lifecycle step and for the app moving to the background or
 * front.
 */
package app.lifecycle;

import android.app.Activity;

public interface ForegroundListener {
    void onActivityCreated(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityStarted(Activity activity);

    void onBackground(Activity activity);

    void onFront(Activity activity);
}
