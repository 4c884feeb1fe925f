/*
 * Singleton preloader that, for each request in a list, converts it, selects a playable source and
 * asks PreloadManager to fetch its first bytes; cancelAll stops pending work through the
 * PreloadCache manager. The holder class builds the single instance on the first getInstance call.
 */
package app.preload;

import app.player.api.MediaSourceInfo;
import app.player.api.PreloadablePlayer;
import app.player.bridge.SupplierFactories;
import app.player.convert.MediaSourceConverter;

import com.ss.android.ugc.aweme.simkit.SimKitLog;
import com.ss.android.ugc.aweme.video.preload.PreloadCache;
import com.ss.android.ugc.aweme.video.preload.PreloadManager;
import com.ss.android.ugc.aweme.video.preload.VideoPreloadManager;
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig;

import java.util.List;

/**
 * 预加载管理类
 */
public class SimPreloadManager extends VideoPreloadManager implements PreloadablePlayer {

    private static class InstanceHolder {
        private static final SimPreloadManager INSTANCE = new SimPreloadManager();
    }

    private SimPreloadManager() {
    }

    public static SimPreloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void preloadVideos(List<MediaSourceInfo> playList, int size) {
        // A null or empty list, or a size of zero or below, only logs and returns.
        if (playList == null || playList.size() == 0 || size <= 0) {
            SimKitLog.logDebug("<SimKitImpl><PreLoaderImpl>", String.format("user actively preload, error -->playList:%s, size:%s", playList, size));
            return;
        }
        for (MediaSourceInfo playRequest : playList
        ) {
            PlayerConfig playInfo = SupplierFactories.selectSource(MediaSourceConverter.convert(playRequest));
            // Requests with no selected source or an empty URL list are skipped without a log.
            if (playInfo != null && playInfo.getUrlList() != null && playInfo.getUrlList().size() != 0) {
                // size is in kilobytes: 300 becomes 307200 bytes.
                int bytes = size * 1024;
                SimKitLog.logInfo("<SimKitImpl><PreLoaderImpl>", String.format("user actively preload --> URI:%s, size:%sKB, url:%s", playInfo.getUri(), bytes, playInfo.getUrlList().get(0)));
                PreloadManager.getManager().preloadWithSize(playInfo, bytes);
            }
        }
    }

    @Override
    public void cancelAll() {
        // Cancels through PreloadCache.createManager(), not the PreloadManager.getManager() used
        // by preloadVideos.
        PreloadCache.createManager().cancelAll();
    }
}
