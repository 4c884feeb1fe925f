/*
 * Runs a chain of AccountDeleteState interceptors over each data-source, play-mode and playlist
 * change, feeding each interceptor's output into the next in the order they were added. Because
 * the list is copy-on-write, each pass walks a snapshot, so adding or removing an interceptor
 * during a pass does not change that pass. An interceptor that throws is logged and skipped, and
 * its input carries on to the next one. With no interceptors, every value comes back unchanged.
 */
package app.player5

import app.base.PlaybackEvents
import app.base.PlaybackOperation
import app.logging.LogUtils
import app.musicplayer.AccountDeleteState
import app.musicplayer.AuthHttpClient
import app.musicplayer.ChainType
import app.musicplayer.ConfigHolder
import app.musicplayer.ImageOptions
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 音乐播放器操作拦截器分发器
 *
 * 外部无法继承
 */
class InterceptorDispatcher : ImageOptions, AccountDeleteState, PlaybackEvents {
    companion object {
        private const val TAG = "MusicPlayerOperationInterceptorDispatcher"
    }

    /**
     * 播放器拦截器集合
     */
    private val interceptors = CopyOnWriteArrayList<AccountDeleteState>()

    /**
     * 添加播放器拦截器
     */
    override fun addInterceptor(interceptor: AccountDeleteState) {
        // The equality check keeps one registration per interceptor, so adding it twice does not
        // make it run twice per pass.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor)
        }
    }

    /**
     * 移除播放器拦截器
     */
    override fun removeInterceptor(interceptor: AccountDeleteState) {
        // Removing an interceptor that was never added leaves the list unchanged.
        interceptors.remove(interceptor)
    }

    /**
     * 释放所有拦截器
     */
    override fun release() {
        interceptors.clear()
    }

    /**
     * 拦截切换播放数据源，拦截器将会按照添加的顺序执行
     *
     * @param dataSource 数据源
     * @return 数据源
     */
    override fun interceptDataSource(dataSource: ChainType?, operation: PlaybackOperation?): ChainType? {
        var newDataSource = dataSource
        interceptors.forEach {
            try {
                // Example: A maps x to y, then B throws; the result is y and B's error is logged.
                newDataSource = it.interceptDataSource(newDataSource, operation)
            } catch (e: Exception) {
                // Only the exception message is logged, not the stack trace.
                LogUtils.error(TAG, e.message)
            }
        }

        return newDataSource
    }


    /**
     * 拦截切换播放模式，拦截器将会按照添加的顺序执行
     *
     * @param playMode 播放模式
     * @return 播放模式
     */
    override fun interceptPlayMode(playMode: ConfigHolder): ConfigHolder {
        // The type is non-null, so the chain always yields some play mode, at worst the one passed
        // in.
        var newPlayMode = playMode
        interceptors.forEach {
            try {
                newPlayMode = it.interceptPlayMode(newPlayMode)
            } catch (e: Exception) {
                LogUtils.error(TAG, e.message)
            }
        }

        return newPlayMode
    }

    /**
     * 拦截切换播放队列，拦截器将会按照添加的顺序执行
     *
     * @param playlist 播放队列
     * @return 播放队列
     */
    override fun interceptPlaylist(playlist: AuthHttpClient?): AuthHttpClient? {
        // A null playlist still enters the chain, and an interceptor may replace it with a
        // non-null one.
        var newPlaylist = playlist
        interceptors.forEach {
            try {
                newPlaylist = it.interceptPlaylist(newPlaylist)
            } catch (e: Exception) {
                LogUtils.error(TAG, e.message)
            }
        }

        return newPlaylist
    }
}
