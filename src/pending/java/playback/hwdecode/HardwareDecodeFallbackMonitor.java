/*
 * Listens to player events and calls the fallback handler when playback stops without a recorded
 * first frame, or when the first frame came from one of two codec types. onPreparePlay marks a key
 * as not rendered, onRenderFirstFrame marks it rendered, and onPlayStop reads that mark. The marks
 * are kept only when the flag read at construction is on.
 */
package playback.hwdecode;

import android.util.LruCache;

import com.ss.android.ugc.aweme.simkit.MediaBoxProviderKt;
import com.ss.android.ugc.aweme.simkit.SimKitLog;

import media.PlayInfo;
import media.RenderInfo;

import org.json.JSONObject;

import app.player.bridge.PlaySession;

import player2.PlayerListenerAdapter;
import player2.DecodeFallbackHandler;

public class HardwareDecodeFallbackMonitor extends PlayerListenerAdapter {
    /**
     * Holds marks for only the last ten keys; an evicted key reads as absent, which onPlayStop
     * treats the same as no frame.
     */
    private final LruCache<String, Boolean> renderedKeys = new LruCache<>(10);
    private final PlaySession playerInfo;
    private final DecodeFallbackHandler fallbackCallback;
    /**
     * Read once per instance, so later config changes don't affect it.
     */
    private boolean enabled = MediaBoxProviderKt.getMediaBox().getConfig().getPlayerConfig().isHardwareDecodeFallbackEnabled();

    public HardwareDecodeFallbackMonitor(PlaySession track, DecodeFallbackHandler callback) {
        this.playerInfo = track;
        this.fallbackCallback = callback;
    }

    @Override
    public void onPlayStop(String traceID, JSONObject logInfo, PlayInfo playInfo) {
        super.onPlayStop(traceID, logInfo, playInfo);
        SimKitLog.logInfo("HardwareDecodeAfterSoftwareBlockIssue", "onPlayStop: " + traceID);
        if (enabled) {
            // Both a missing entry and FALSE lead to the fallback call below.
            Boolean isFirstFrameOut = renderedKeys.get(traceID);
            if (isFirstFrameOut != null && isFirstFrameOut) {//frame out, normal case
                return;
            }
            if (fallbackCallback != null) fallbackCallback.onDecodeFallback();
        }
    }

    @Override
    public void onPreparePlay(String vid, PlayInfo playInfo) {
        super.onPreparePlay(vid, playInfo);
        SimKitLog.logInfo("HardwareDecodeAfterSoftwareBlockIssue", "onPreparePlay: " + vid);
        if (enabled) {
            renderedKeys.put(vid, Boolean.FALSE);
        }
    }

    @Override
    public void onRenderFirstFrame(String vid, RenderInfo playInfo) {
        super.onRenderFirstFrame(vid, playInfo);
        if (enabled) {
            renderedKeys.put(vid, Boolean.TRUE);
        }
        // This codec check runs even when the flag is off, so a first frame from codec 6 or 4
        // triggers the fallback either way.
        int codecId = playerInfo.getCurrentPlayer().getVideoCodecType();
        // 6 和 4 视为软解
        boolean isSoftCodec = codecId == 6 || codecId == 4;
        SimKitLog.logInfo("HardwareDecodeAfterSoftwareBlockIssue", String.format("onRenderFirstFrame: key:%s, softwareDecode:%s, codecName:%s", vid, isSoftCodec, codecId));
        if (isSoftCodec && fallbackCallback != null) {
            fallbackCallback.onDecodeFallback();
        }
    }
}
