/*
 * Reports the app context's debug flag, or false when AppContextHolder has no context;
 * getAppContext is called twice, once to check it and once to read it.
 */
package app.debug;

import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;

public class SimApiDebug {
    public static boolean isDebugEnabled() {
        if (AppContextHolder.getAppContext() == null) {
            return false;
        }
        return AppContextHolder.getAppContext().isDebug();
    }
}
