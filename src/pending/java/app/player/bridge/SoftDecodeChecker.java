/*
 * Forces software decoding for the first few plays. The play number is the resolution helper's
 * index plus one, and while it stays below the A/B force count the settings are switched to
 * software decode.
 */
package app.player.bridge;

import app.prefs.AbTestConfig;
import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.aweme.video.PlayerSettings;
import playback.ResolutionHelper;

public enum SoftDecodeChecker {
    INS;

    public void checkForceSoftDecode(PlayerSettings playerSettings) {
        int playIndex = ResolutionHelper.getIndex() + 1;
        // For example, index 0 gives play 1, so with a force count of 3 plays 1 and 2 are forced
        // and play 3 is not. A count of 0 or less never forces, and this method never sets the
        // flag back to false.
        boolean needUpdate = playIndex < AbTestConfig.instance.getForceSoftDecodeNum();
        SimKitLog.logInfo("force_soft", String.format("play index:%s, forceSoftDecodeNum:%s, needUpdate:%s", Integer.valueOf(ResolutionHelper.getIndex() + 1), Integer.valueOf(AbTestConfig.instance.getForceSoftDecodeNum()), Boolean.valueOf(needUpdate)));
        if (needUpdate) {
            playerSettings.setForceSoftwareDecode(true);
        }
    }
}
