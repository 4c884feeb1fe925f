/*
 * On an out-of-memory crash, reports the crash time through the crash reporter unless reporting is
 * disabled in the crash settings.
 */
package app.crash.oom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.IOOMCallback;

import crashreport.CrashReporter;
import crashreport.CrashSettings;

public class OomCrashCallback implements IOOMCallback {
    @Override
    public void onCrash(@NonNull CrashType crashType, @Nullable Throwable throwable, @Nullable Thread thread, long oomTime) {
        // Any throwable from the settings check or the report is caught and printed, so it does
        // not propagate out of the callback.
        try {
            if (!CrashSettings.getInstance().isReportDisabled()) {
                CrashReporter.getInstance().reportOom(oomTime);
            }
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }
}
