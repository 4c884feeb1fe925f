/*
 * Looks up the platform status bar height in pixels once, when built for an activity, and returns
 * it afterwards; the height is 0 when the dimension does not exist.
 */
package statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

class StatusBarHeight {

    private final int statusBarHeight;

    StatusBarHeight(Activity activity) {
        statusBarHeight = getDimensionByName(activity, "status_bar_height");
    }

    private int getDimensionByName(Context context, String name) {
        int height = 0;
        try {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier(name, "dimen", "android");
            if (id > 0) {
                int size1 = context.getResources().getDimensionPixelSize(id);
                int size2 = resources.getDimensionPixelSize(id);
                // The system value is preferred. If the activity's resources report more, that
                // size is rescaled by the system-to-activity density ratio and rounded; for
                // example, 72 px at density 3 with system density 2 gives (int)(48 + .5) = 48.
                if (size2 >= size1) {
                    height = size2;
                } else {
                    float ratio = context.getResources().getDisplayMetrics().density;
                    float ratio2 = resources.getDisplayMetrics().density;
                    size2 = (int) (size1 * ratio2 / ratio + .5F);
                    height = size2;
                }
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return height;
    }

    int getStatusBarHeight() {
        return statusBarHeight;
    }
}
