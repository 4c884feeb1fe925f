/*
 * Shows a toast for a string resource through the application context, and does nothing when the
 * context is null; the one-argument form uses the short duration.
 */
package csrf;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void showToast(Context context, @StringRes int resId) {
        showToastWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, @StringRes int resId, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), resId, duration).show();
    }
}
