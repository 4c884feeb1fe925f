/*
 * Creates a single TTBridge from TTDataCenterBridge and later calls its loadNative. Both methods
 * lock on the class, so creation and loading never overlap.
 */
package app.datacenter;

import app.compat.CompatHelper;

import com.calvimex.amjet.ttdatacenter.TTDataCenterBridge;

public class DataCenterBridgeLoader {
    private static boolean init;
    private static TTBridge mBridge;

    static synchronized void initBridge(boolean z) {
        try {
            if (!init) {
                // The flag is set before creation, so a failed instantiation is never retried, and
                // buildNative then does nothing because mBridge stays null.
                init = true;
                mBridge = (TTBridge) TTDataCenterBridge.class.newInstance();
                mBridge.configure(z);
                CompatHelper.logPlain("DCBridge", "init TTDataCenter bridge success!" + z);
            }
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            CompatHelper.logDebug("DCBridge", "find TTDataCenter bridge failed:" + e);
        }
    }

    static synchronized void buildNative() {
        if (mBridge != null) {
            CompatHelper.logPlain("DCBridge", "build LoadNative");
            mBridge.loadNative();
        }
    }
}
