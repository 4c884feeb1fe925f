/*
 * Decides how many bytes the engine should read ahead when a video is prepared, then passes that
 * size and a range mode to setAutoRangeRead. The size starts as a value computed from the video
 * metadata, when the A/B settings give a positive request type and offset. It is then bounded by
 * configured minimum and maximum sizes. If nothing positive is left, it falls back to the player
 * config's prerender size or 512000 bytes.
 */
package app.player.prerender;

import androidx.annotation.NonNull;

import com.ss.ttvideoengine.TTVideoEngine;

import java.util.Map;

import ad1.RangeCalc;
import app.compat.CompatHelper;
import app.prefs.AbTestConfig;
import app.player2.ExtraUtils;
import com.ss.android.ugc.playerkit.model.PlayerConfig;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayAddrMeta;
import player.surface.ClampKt;

/**
 * Extends DelegatingListener and only reacts to onPrepare.
 */
public class PrerenderRangeHelper extends DelegatingListener {
    public PrerenderRangeHelper(@NonNull PlayerContext player) {
        super(player);
    }

    @Override
    public void onPrepare(@NonNull Map<String, Object> params) {
        // With no engine there is nothing to configure, so the params are not even read.
        TTVideoEngine engine = player.getEngine();
        if (engine == null) {
            return;
        }

        // Unboxing cast: params must hold a Boolean under this key and the two keys read below, or
        // a NullPointerException or ClassCastException is thrown.
        boolean prepareOnly = (boolean) params.get("prepare_only");

        int prerenderRangeSize;

        PlayerConfig playerConfig = player.getPlayerConfig();

        // A missing config or a size of zero or less falls back to the fixed default.
        if (playerConfig != null && playerConfig.getPrerenderSize() > 0) {
            prerenderRangeSize = playerConfig.getPrerenderSize();
        } else {
            prerenderRangeSize = 512000;
        }

        boolean headerPrepareOnlyRangeRequest = (boolean) params.get("header_prepare_only_range_request");
        boolean needCheckCacheSize = (boolean) params.get("header_prepare_need_check_cache_size");
        int requestSizeType = AbTestConfig.INSTANCE.getRequestSizeType();
        int requestSizeOffset = AbTestConfig.INSTANCE.getRequestSizeOffset();
        // -1 marks "no computed size" until a later step fills it in.
        int requestSize = -1;
        PlayAddrMeta playAddrInfo = null;

        if (requestSizeType > 0 && requestSizeOffset > 0) {
            playAddrInfo = (PlayAddrMeta) ExtraUtils.getExtra(params, "video_extra");
            if (playAddrInfo != null && playAddrInfo.getVideoMeta() != null) {
                requestSize = RangeCalc.calcRange(playAddrInfo.getVideoMeta(),  requestSizeType,  requestSizeOffset);
                // Any non-positive computed size is normalized to -1, so the range branch below
                // skips it.
                if (requestSize <= 0) {
                    requestSize = -1;
                }
                if (requestSize > 0 && AbTestConfig.INSTANCE.isRangeEnabled()) {
                    int min;
                    int max;
                    if (needCheckCacheSize) {
                        min = AbTestConfig.INSTANCE.getMinSizeWithCheck();
                        max = AbTestConfig.INSTANCE.getMaxSizeWithCheck();
                    } else {
                        min = AbTestConfig.INSTANCE.getMinSize();
                        max = AbTestConfig.INSTANCE.getMaxSize();
                    }
                    // Bounds are used only where they are positive. With only a minimum of 300000,
                    // a computed 120000 becomes 300000; with only a maximum of 800000, a computed
                    // 1000000 becomes 800000.
                    if (min > 0 && max > min) {
                        requestSize = ClampKt.clamp(requestSize, min, max);
                    } else if (min > 0) {
                        requestSize = Math.max(min, requestSize);
                    } else if (max > 0) {
                        requestSize = Math.min(max, requestSize);
                    }
                    CompatHelper.logPlain(
                            "FrameOffset",
                            "request---- sourceId = " + player.getSourceId()
                                    + ",requestSizeType = " + requestSizeType
                                    + ",requestSizeOffset = " + requestSizeOffset
                                    + ",needCheckCacheSize = " + needCheckCacheSize
                                    + ",minRequestSize = " + min
                                    + ",maxRequestSize = " + max
                                    + ",default prerender size = " + prerenderRangeSize
                                    + ",requestSize" + requestSize
                    );
                }
            }
        }

        // When range is disabled, the min and max bounds are applied even to -1. For example, a
        // minimum of 300000 with no maximum turns -1 into 300000, so the fallback below is used
        // only when neither bound gives a positive size.
        if (!AbTestConfig.INSTANCE.isRangeEnabled()) {
            CompatHelper.logPlain(
                    "FrameOffset",
                    "request---- sourceId = " + player.getSourceId()
                            + ",requestSizeType = " + requestSizeType
                            + ",requestSizeOffset = " + requestSizeOffset
                            + ",fileOffset = " + requestSize
            );
            int min;
            int max;
            if (needCheckCacheSize) {
                min = AbTestConfig.INSTANCE.getMinSizeWithCheck();
                max = AbTestConfig.INSTANCE.getMaxSizeWithCheck();
            } else {
                min = AbTestConfig.INSTANCE.getMinSize();
                max = AbTestConfig.INSTANCE.getMaxSize();
            }
            if (min > 0 && max > min) {
                requestSize = ClampKt.clamp(requestSize, min, max);
            } else if (min > 0) {
                requestSize = Math.max(min, requestSize);
            } else if (max > 0) {
                requestSize = Math.min(max, requestSize);
            }

            // Falls back to the config or default prerender size.
            if (requestSize <= 0) {
                requestSize = prerenderRangeSize;
            }

            CompatHelper.logPlain("FrameOffset", "request---- sourceId = " + player.getSourceId()
                    + ",needCheckCacheSize = " + needCheckCacheSize
                    + ",minRequestSize = " + min
                    + ",maxRequestSize = " + max
                    + ",default prerender size = " + prerenderRangeSize);

            CompatHelper.logPlain("FrameOffset", "request---- sourceId = " + player.getSourceId()
                    + ",prerender range size = " + requestSize
                    + ",prepareOnly = " + prepareOnly);
        } else {
            // When range is enabled, bounding already happened above, and only for a positive
            // computed size. Otherwise the default prerender size is used directly.
            requestSize = requestSize > 0 ? requestSize : prerenderRangeSize;
        }

        // range mode 2 only for prepare-only header range requests, otherwise 0
        engine.setAutoRangeRead(prepareOnly && headerPrepareOnlyRangeRequest ? 2 : 0, requestSize);
    }

}
