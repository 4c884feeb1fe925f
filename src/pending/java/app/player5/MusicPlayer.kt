/*
 * Facade that wires together three lazily built parts: the interceptor chain, CorePlayer and the
 * ListenerDispatcher that CorePlayer reports to. Each mutating call first runs through the
 * interceptor chain, and only the result reaches CorePlayer, which applies it and reports through
 * eventDispatcher to registered listeners. Queries go straight to CorePlayer without interception.
 * Listener and interceptor registration pass through to the matching dispatcher.
 */
package app.player5

import app.base.PlaybackOperation
import app.musicplayer.AccountDeleteState
import app.musicplayer.AuthHttpClient
import app.musicplayer.CacheEvictor
import app.musicplayer.CacheItem
import app.musicplayer.ChainType
import app.musicplayer.ComplaintSource
import app.musicplayer.ConfigHolder
import app.musicplayer.ImageOptions

/**
 * 核心播放器
 *
 * 该类负责管理播放列表、播放模式、上一曲、下一曲等功能，并将事件分发给监听器、将操作交由拦截器处理。
 */
class MusicPlayer : CacheEvictor, ComplaintSource, ImageOptions {
    // 核心播放器，主要负责播放列表管理、切换数据源等工作
    private val corePlayer: CorePlayer by lazy { CorePlayer(eventDispatcher) }

    // 事件发布器。主要负责将播放器内部事件传递给外部监听器
    private val eventDispatcher: ListenerDispatcher by lazy { ListenerDispatcher() }

    // 拦截器分发器。主要负责将外部拦截器的事情传递给内部
    private val interceptorDispatcher: InterceptorDispatcher by lazy { InterceptorDispatcher() }

    /**
     * 是否有下一个数据源
     */
    override fun hasNext(): Boolean {
        // hasNext computes the next data source through the strategy, so it does the same work as
        // getNextDataSource.
        return corePlayer.hasNext()
    }

    /***
     * 获取下一个数据源
     */
    override fun getNextDataSource(): ChainType? {
        return corePlayer.getNextDataSource()
    }

    /**
     * 是否有上一个数据源
     */
    override fun hasPrevious(): Boolean {
        return corePlayer.hasPrevious()
    }

    /**
     * 获取上一个数据源
     */
    override fun getPreviousDataSource(): ChainType? {
        return corePlayer.getPreviousDataSource()
    }

    /**
     * 是否有当前数据源
     */
    override fun hasCurrent(): Boolean {
        return corePlayer.hasCurrent()
    }

    /**
     * 获取当前数据源
     */
    override fun getCurrentDataSource(): ChainType? {
        return corePlayer.getCurrentDataSource()
    }

    /**
     * 获取播放模式
     */
    override fun getPlayMode(): ConfigHolder {
        // This is the mode stored after interception, which can differ from what the caller passed
        // to setPlayMode.
        return corePlayer.getPlayMode()
    }

    /**
     * 设置播放器的播放列表
     *
     * @param playlist 播放列表
     */
    override fun setPlaylist(playlist: AuthHttpClient?) {
        // Listeners are told about the intercepted playlist, not the argument the caller passed.
        var interceptedPlaylist: AuthHttpClient? = interceptorDispatcher.interceptPlaylist(playlist)
        corePlayer.setPlaylist(interceptedPlaylist) //将拦截结果交由播放器执行
    }

    /**
     * 选择数据源进行播放
     *
     * @param dataSource 数据源
     */
    override fun selectDataSource(dataSource: ChainType?, operation: PlaybackOperation?) {
        // 执行数据源的拦截操作
        val interceptedDataSource = interceptorDispatcher.interceptDataSource(dataSource, operation)
        // 交由播放器执行
        corePlayer.selectDataSource(interceptedDataSource)
    }

    /**
     * 设置播放模式
     *
     * @param playMode 播放模式实例
     */
    override fun setPlayMode(playMode: ConfigHolder) {
        // 执行播放模式的拦截操作
        val interceptedPlayMode = interceptorDispatcher.interceptPlayMode(playMode)
        // 交由播放器执行
        corePlayer.setPlayMode(interceptedPlayMode)
    }

    /**
     * 播放器事件监听器
     */
    override fun addListener(listener: CacheItem) = eventDispatcher.addListener(listener)

    override fun removeListener(listener: CacheItem) = eventDispatcher.removeListener(listener)

    /**
     * 播放器操作前置拦截器
     */
    override fun addInterceptor(interceptor: AccountDeleteState) {
        // The dispatcher ignores duplicates, so registering twice has no extra effect.
        interceptorDispatcher.addInterceptor(interceptor)
    }

    override fun removeInterceptor(interceptor: AccountDeleteState) {
        interceptorDispatcher.removeInterceptor(interceptor)
    }

    /**
     * 释放播放器资源
     */
    override fun release() {
        // Dispatchers are cleared first. corePlayer.clear() sends no event, and the strategy is
        // left null, so navigation returns null until setPlayMode is called again. Calling release
        // before any other use triggers the lazy construction of CorePlayer only to clear it.
        eventDispatcher.release()
        interceptorDispatcher.release()
        corePlayer.clear()
    }
}
