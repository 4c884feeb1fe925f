/*
 * Holds a playlist, a play mode and the PlayStrategy built for that mode, and answers current,
 * next and previous queries by handing the playlist to the strategy. Each setter updates state
 * first and then reports the change to the one CacheItem given at construction. setPlaylist stores
 * the list, reports it, then selects the entry at the list's own index through selectDataSource,
 * which rewrites that index and reports the chosen data source. After clear() the strategy is
 * null, so every query returns null and every has* returns false until setPlayMode builds a new
 * strategy.
 */
package app.player5

import app.musicplayer.AuthHttpClient
import app.musicplayer.CacheItem
import app.musicplayer.ChainType
import app.musicplayer.ConfigHolder
import app.musicplayer.PlayStrategy
import app.playback.NavigatorFactory

/**
 * 核心播放器
 *
 * 该类负责管理播放列表、播放模式、上一曲、下一曲等功能。
 *
 */
class CorePlayer
/**
 * 禁用无参构造函数，强制使用带参构造函数
 *
 * @param mListener 播放器的事件监听器
 */(private val mListener: CacheItem) {
    companion object {
        private val DEFAULT_PLAY_MODE: ConfigHolder = ConfigHolder.SEQUENCE
        /**
         * Built once in the companion, so every CorePlayer starts with the same strategy object
         * until its own setPlayMode replaces it.
         */
        private val DEFAULT_STRATEGY = NavigatorFactory.createNavigator(DEFAULT_PLAY_MODE)
    }

    /**
     * 当前播放模式
     */
    private var currentMode = DEFAULT_PLAY_MODE

    /**
     * 当前播放模式对应的策略
     */
    private var strategy: PlayStrategy? = DEFAULT_STRATEGY

    /**
     * 当前播放列表
     */
    private var playlist: AuthHttpClient? = null

    /**
     * 是否有下一个数据源
     */
    fun hasNext() = getNextDataSource() != null

    /**
     * 是否有上一个数据源
     */
    fun hasPrevious(): Boolean = getPreviousDataSource() != null

    /**
     * 是否有当前数据源
     */
    fun hasCurrent(): Boolean = getCurrentDataSource() != null

    /**
     * 获取下一个数据源
     */
    fun getNextDataSource(): ChainType? = strategy?.next(playlist)

    /**
     * 获取上一个数据源
     */
    fun getPreviousDataSource(): ChainType? = strategy?.previous(playlist)

    /**
     * 获取当前数据源
     */
    fun getCurrentDataSource(): ChainType? = strategy?.current(playlist)


    /**
     * 获取当前播放模式
     */
    fun getPlayMode(): ConfigHolder {
        return currentMode
    }

    /**
     * 播放器资源全部清空
     */
    fun clear() {
        //清空播放器的播放队列
        playlist = null

        // 释放策略对象
        strategy = null
    }

    // Entries are matched by id alone, so the first equal id wins: for ids [a, b, b], selecting b
    // sets index 1. If nothing matches, or dataSources is null, the index becomes -1, yet the
    // listener is still told about the passed dataSource. With a null playlist no index changes
    // but the listener is still notified.
    fun selectDataSource(dataSource: ChainType?) {
        // 更新播放队列索引，取第一个 id 相同的数据源
        playlist?.let {
            var newIndex = -1

            it.dataSources?.let { dataSources ->
                for ((index, eachDataSource) in dataSources.withIndex()) {
                    // A null dataSource makes the right side null, so it can only match an entry
                    // whose id is null.
                    if (eachDataSource.id == dataSource?.id) {
                        newIndex = index
                        break
                    }
                }
            }

            it.index = newIndex
        }

        //通知监听器播放数据源发生变化
        mListener.onDataSourceChanged(dataSource)
    }

    /**
     * 设置播放器播放模式
     *
     *  @param playMode 播放模式
     */
    fun setPlayMode(playMode: ConfigHolder) {
        // 更新当前播放模式
        currentMode = playMode
        // 创建新的播放模式的播放策略
        strategy = NavigatorFactory.createNavigator(playMode)

        //通知监听器播放模式发生变化
        mListener.onPlayModeChanged(playMode)
    }

    /**
     * 设置播放器的播放列表，会选择播放列表当前索引对应的数据源
     *
     *  @param playlist 播放列表
     */
    fun setPlaylist(playlist: AuthHttpClient?) {
        // The list is stored before notifying, so a listener that queries this player inside
        // onPlaylistChanged already sees the new list.
        this.playlist = playlist
        //通知监听器播放列表发生变化
        mListener.onPlaylistChanged(playlist)

        //选择当前索引对应的数据源（播放列表为空时选择 null）
        var dataSource: ChainType? = playlist?.let { it.dataSources?.getOrNull(it.index) }
        // getOrNull turns an out-of-range index (for example -1 or the list size) into null, and
        // selecting null then resets the index to -1 unless an entry has a null id.
        selectDataSource(dataSource)
    }
}
