/*
 * Computes a factor, starting at 1, from how much playback time the videos near the current one
 * could cover given their cache, bitrate and the available bandwidth. getBandwidthFactor locates
 * the candidate and the playing item in the media list and clamps the bandwidth. It then takes a
 * window of items around the playing one and asks doGetBandwidthFactor for 1 plus their summed
 * reservable duration over the candidate's duration. calcReservableDuration estimates each item's
 * share from its cache slice. The result is clamped to config bounds and, when record mode is 1,
 * written per item into a BitrateSelectRecord saved on the session.
 */
package bitrate

import cache.BitrateKeyParser
import cache.CacheHelper
import cache.CacheSlicer
import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue
import com.ss.android.ugc.playerkit.session.SessionManager
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel
import com.ss.android.ugc.playerkit.simapicommon.model.BitrateRecordEntry
import com.ss.android.ugc.playerkit.simapicommon.model.BitrateSelectRecord
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import app.compat.CompatHelper
import function.TimeUpdater
import kotlin.math.max
import kotlin.math.min
import label.PlayLabelManager
import app.player2.GlobalPlayController
import app.prefs.AbTestConfig

object BandwidthUtil {

    private const val TAG = "BandwidthUtil"

    /**
     * These config references and the cache helper are taken once, when the object initialises.
     */
    private val config = AbTestConfig.getBandwidthConfig()
    private val gearConfig = AbTestConfig.gearConfig

    private val cacheHelper = CacheHelper.create(AbTestConfig.getBandwidthFactorCacheConfig())

    /**
     * Returns 1 plus the reservable duration of the videos relative to the play duration of [toSelect].
     */
    private fun doGetBandwidthFactor(
        toSelect: PlayerConfig,
        videos: List<PlayerConfig>,
        bandwidth: Int,
        selectFunc: TimeUpdater<PlayerConfig, BitRateModel>,
    ): Float {
        CompatHelper.logPlain(TAG, "doGetBandwidthFactor: ${toSelect.sourceId}")
        // A zero or negative candidate duration would break the division below, so the neutral
        // factor 1 is returned instead.
        val toPlayDuration = getPlayDuration(toSelect)
        if (toPlayDuration <= 0) {
            CompatHelper.logPlain(TAG, "doGetBandwidthFactor: ${toSelect.sourceId} => toPlayDuration <= 0 so return 1")
            return 1.0f
        }
        CompatHelper.logPlain(TAG, "doGetBandwidthFactor: toPlayDuration = $toPlayDuration")
        val curPlaying = PlayLabelManager.instance.curPlaying
        // Playback position of the current item from the global player, floored at 0; only the
        // playing item's cached duration is reduced by it.
        var cacheOffset = (GlobalPlayController.getInfo(MonitorValue.DefaultMonitorValue.PlayTimeSyncValue.INSTANCE)
            ?: 0)
        if (cacheOffset < 0) {
            cacheOffset = 0
        }
        val calc = { video: PlayerConfig ->
            calcReservableDuration(curPlaying, cacheOffset, selectFunc, bandwidth, video)
        }
        var reservedDuration = 0L
        videos.forEach {
            reservedDuration += calc(it)
        }
        // Example: a reserved total of 5000 over a toPlayDuration of 10000 gives 1.5; negative
        // reservable durations in the window pull the factor below 1.
        val factor = 1 + reservedDuration * 1f / toPlayDuration
        CompatHelper.logPlain(TAG, "doGetBandwidthFactor:  ${toSelect.sourceId} => reservedDuration: $reservedDuration => $factor")
        return factor
    }

    private fun calcReservableDuration(
        curPlaying: PlayerConfig?,
        cacheOffset: Int,
        selectFunc: TimeUpdater<PlayerConfig, BitRateModel>,
        bandwidth: Int,
        video: PlayerConfig,
    ): Long {
        val videoDuration = video.duration
        val toPlayDuration = getPlayDuration(video)
        val cacheInfo = CacheSlicer.slice(video, cacheHelper)
        CompatHelper.logPlain(
            TAG,
            "    doGetBandwidthFactor: toReserveDuration: ${video.sourceId} => " +
                "VideoDuration: $videoDuration, toPlayDuration: $toPlayDuration, ${cacheInfo.summary}"
        )
        // Cached share of the video scaled by its cache ratio, for example duration 10000 at ratio
        // 0.4 gives 4000; for the playing item the part already played is removed, floored at 0.
        var cacheDuration = (videoDuration * cacheInfo.ratio).toLong()
        if (video == curPlaying) {
            val delt = cacheDuration - cacheOffset
            CompatHelper.logPlain(TAG, "    doGetBandwidthFactor: cacheDuration: $cacheDuration - $cacheOffset = $delt")
            cacheDuration = max(0L, delt)
        }
        // Bitrate of what must still load: the selector's pick when nothing is cached, the sum of
        // bitrates parsed from each cached segment key for dash, or the bitrate whose urlKey
        // matches the cached file otherwise; unknown values become 0.
        var itemBitrate: Int?
        if (cacheInfo.cachedSize <= 0) { // no cache
            itemBitrate = selectFunc.apply(video)?.bitRate
        } else if (video.isDash) { // dash
            itemBitrate = cacheInfo.segments.sumOf {
                BitrateKeyParser.parse(it.urlKey) ?: 0
            }
        } else { // normal video
            itemBitrate = video.bitRates?.firstOrNull {
                it.urlKey == cacheInfo.urlKey
            }?.bitRate
        }
        itemBitrate = itemBitrate ?: 0
        CompatHelper.logPlain(TAG, "    doGetBandwidthFactor: toReserveDuration: Bitrate: $itemBitrate")
        val maxDuration = config.maxReserveDuration
        // Estimate from the uncached part scaled by itemBitrate over bandwidth, in Long integer
        // arithmetic. Example: toPlay 10000, cache 4000, bitrate 500000, bandwidth 1000000 gives
        // 10000 - 6000 * 500000 / 1000000 = 7000.
        val downloadTime = toPlayDuration - (toPlayDuration - cacheDuration) * itemBitrate / bandwidth
        val maxSafe = cacheDuration - config.reserveMargin
        // Takes the smallest of the config cap, the download estimate and the cache minus
        // reserveMargin, so the result can be negative, for example min(maxReserveDuration, 7000,
        // 4000 - reserveMargin).
        val reservedDuration = min(maxDuration, min(downloadTime, maxSafe))
        CompatHelper.logPlain(
            TAG,
            "    doGetBandwidthFactor: toReserveDuration: $maxDuration, " +
                "$downloadTime, $maxSafe => $reservedDuration"
        )
        return reservedDuration
    }

    @JvmStatic
    fun getBandwidthFactor(
        toSelectVideo: PlayerConfig?,
        bandwidth: Int,
        selectFunc: TimeUpdater<PlayerConfig, BitRateModel>,
    ): Float {
        CompatHelper.logInfo(TAG, "=======getBandwidthFactor: ${toSelectVideo?.sourceId}=======")
        // Each guard from here returns the neutral factor 1: feature off, nothing playing,
        // candidate or playing item absent from the media list, or a null candidate.
        if (!AbTestConfig.isBandwidthFactorEnabled()) {
            CompatHelper.logInfo(TAG, "getBandwidthFactor: close -> return 1")
            return 1F
        }
        val curPlaying = PlayLabelManager.instance.curPlaying
        if (curPlaying == null) {
            CompatHelper.logInfo(TAG, "getBandwidthFactor: curPlaying is null -> return 1")
            return 1F
        }
        toSelectVideo?.let { toSelect ->
            val mediaList = PlayLabelManager.instance.mediaListFor(toSelect.sourceId) ?: emptyList()
            val mediaListComponents = mediaList.toMutableList()
            val indexForSelect = mediaListComponents.map { it.sourceId }.indexOf(toSelect.sourceId)
            if (indexForSelect == -1) {
                CompatHelper.logInfo(TAG, "getBandwidthFactor: could not find MediaList for $toSelect -> return 1")
                return 1F
            }
            // Bandwidth is clamped to config bounds scaled by 8192, with the first-range bounds
            // used for candidates near the list start. Example: min 100 and max 500 give bounds
            // 819200 and 4096000, so 5000000 becomes 4096000.
            val validBandwidth = if (isWithinFirstRange(indexForSelect)) { // FirstRange
                max(config.getFirstRangeMinBitrate() * 8192, min(bandwidth, config.getFirstRangeMaxBitrate() * 8192))
            } else { // ContinuousRange
                max(config.getMinBitrate() * 8192, min(bandwidth, config.getMaxBitrate() * 8192))
            }
            CompatHelper.logInfo(TAG, "getBandwidthFactor: bandwidth($bandwidth) => validBandwidth($validBandwidth)")
            val indexForPlaying = mediaListComponents.map { it.sourceId }.indexOf(curPlaying.sourceId)
            if (indexForPlaying == -1) {
                CompatHelper.logInfo(TAG, "getBandwidthFactor: the playing media is not in MediaList: $curPlaying -> return 1")
                return 1F
            }
            CompatHelper.logInfo(TAG, "getBandwidthFactor: indexForPlaying: $indexForPlaying, indexForSelect: $indexForSelect")
            // The window starts at the playing item plus a config offset, floored at 0. The end is
            // capped at the list size so subList cannot overflow. The start is capped there
            // too.
            val startIndex = min(mediaListComponents.size, max(0, indexForPlaying + config.getStartOffset()))
            val endIndex = min(mediaListComponents.size, startIndex + config.getRangeSize())
            // Example: playing index 3, offset -1, range size 5 and list size 6 give subList(2,
            // 6), which holds four items.
            val videos = mediaListComponents.subList(startIndex, endIndex)
            CompatHelper.logInfo(TAG, "getBandwidthFactor: subList: $startIndex -> $endIndex => ${videos.size}")
            // The candidate's own duration is the denominator while the window supplies the
            // numerator; the selector passed down may be replaced by wrapSelectFunc.
            val factor = doGetBandwidthFactor(toSelect, videos, validBandwidth, wrapSelectFunc(selectFunc))
            // The factor bounds follow the same first-range split as the bandwidth clamp.
            val safeFactor = if (isWithinFirstRange(indexForSelect)) {
                max(config.getFirstRangeMinFactor(), min(factor, config.getFirstRangeMaxFactor()))
            } else { // the other range
                max(config.getMinFactor(), min(factor, config.getMaxFactor()))
            }
            // 记录带宽、倍数
            if (gearConfig.recordMode == 1) {
                // The record keeps the candidate's position relative to the playing item, the
                // clamped factor and the unclamped input bandwidth.
                val record = BitrateSelectRecord(indexForSelect - indexForPlaying, safeFactor, bandwidth)
                // The record window starts at the earlier of the playing and candidate indexes and
                // spans recordWindow items. The offset makes entry keys relative to the playing
                // item: with playing at 4 and candidate at 2, the cursor is 2 and the offset is
                // -2, so keys run -2, -1, 0 and upward.
                val cursor = max(0, min(indexForPlaying, indexForSelect))
                val offset = cursor - indexForPlaying
                val windowSize = gearConfig.recordWindow
                val endCursor = min(mediaListComponents.size, cursor + windowSize)
                val windows = mediaListComponents.subList(cursor, endCursor)
                val cacheOffset =
                    (GlobalPlayController.getInfo(MonitorValue.DefaultMonitorValue.PlayTimeSyncValue.INSTANCE)
                        ?: 0)
                val cacheOffsetNonNegative = if (cacheOffset <= 0) 0 else cacheOffset
                val map = mutableMapOf<String, BitrateRecordEntry>()
                windows.forEach {
                    recordBitrateEntry(windows, offset, map, curPlaying, cacheOffsetNonNegative, record, it)
                }
                CompatHelper.logPlain(TAG, "SelectBitrateRecord: record => $record")
                SessionManager.getInstance().saveBitrateRecord(toSelect.sourceId, record)
            }
            CompatHelper.logPlain(TAG, "doGetBandwidthFactor: $factor => $safeFactor")
            return safeFactor
        }
        return 1F
    }

    /**
     * Builds one entry per window item with parallel per-bitrate lists of value, quality and
     * cached size, with null bitrates marked -1. It sets the cached size at the first bitrate
     * whose value equals the cached bitrate. The key is the item's window position plus offset,
     * found by indexOf, so the first equal item's position is used. The same map is reassigned to
     * record.entries on every call, so after the loop it holds every window item.
     */
    private fun recordBitrateEntry(
        windows: List<PlayerConfig>,
        offset: Int,
        map: MutableMap<String, BitrateRecordEntry>,
        playing: PlayerConfig?,
        cacheOffset: Int,
        record: BitrateSelectRecord,
        it: PlayerConfig,
    ) {
        val itemDuration = it.duration
        val cache = CacheSlicer.slice(it, cacheHelper)
        val i = windows.indexOf(it) + offset
        val bitrateIdxToQuality = mutableListOf<Int>()
        val bitrateIdxToValue = mutableListOf<Int?>()
        val bitrateIdxToCachedSize = mutableListOf<Long>()
        it.bitRates.forEach { it1 ->
            bitrateIdxToValue.add(it1?.bitRate ?: -1)
            bitrateIdxToQuality.add(it1?.qualityType ?: -1)
            bitrateIdxToCachedSize.add(0L)
        }
        val entry = BitrateRecordEntry(it.sourceId, bitrateIdxToCachedSize, bitrateIdxToValue, bitrateIdxToQuality)
        if (it.isDash) {
            entry.format = "dash"
        }
        map[i.toString()] = entry
        entry.duration = itemDuration
        entry.cacheOffset = if (playing == it) {
            cacheOffset
        } else {
            0
        }
        // The cached bitrate is found as in calcReservableDuration; for dash the summed segment
        // bitrates fill a cached size only when the sum equals one listed value.
        val itemBitrate: Int? = if (cache.cachedSize > 0) { // have cache
            if (it.isDash) { // dash
                cache.segments.sumOf {
                    BitrateKeyParser.parse(it.urlKey) ?: 0
                }
            } else { // normal video
                it.bitRates?.firstOrNull {
                    it.urlKey == cache.urlKey
                }?.bitRate
            }
        } else {
            0
        }
        val itemBitrateNonNull: Int = itemBitrate ?: 0
        if (itemBitrateNonNull > 0) {
            val index = bitrateIdxToValue.indexOf(itemBitrateNonNull)
            if (index > -1 && index < bitrateIdxToCachedSize.size) {
                bitrateIdxToCachedSize[index] = cache.cachedSize
            }
        }
        record.entries = map
    }

    private fun getPlayDuration(video: PlayerConfig?): Long {
        return video?.duration?.toLong() ?: 0L
    }

    /**
     * The bound is inclusive, so an index equal to firstRangeSize still counts, and the first
     * range applies only while labels are enabled.
     */
    private fun isWithinFirstRange(indexForSelect: Int): Boolean {
        return PlayLabelManager.instance.isLabelEnabled &&
            indexForSelect <= config.getFirstRangeSize()
    }

    private fun wrapSelectFunc(
        selectFunc: TimeUpdater<PlayerConfig, BitRateModel>,
    ): TimeUpdater<PlayerConfig, BitRateModel> {
        // Fallback mode 1 ignores the caller's selector and uses getFallbackBitrate for uncached
        // items.
        return if (config.getFallbackMode() == 1) {
            TimeUpdater { getFallbackBitrate(it) }
        } else {
            selectFunc
        }
    }

    /**
     * With several bitrates the second-to-last is taken, for example index 2 of a four-item list;
     * a null video or list returns null.
     */
    private fun getFallbackBitrate(video: PlayerConfig?): BitRateModel? {
        val bitrates = video?.bitRates ?: return null
        return if (bitrates.size == 1) {
            bitrates[0] // only one bitrate
        } else { // the second-to-last bitrate
            bitrates[bitrates.size - 2]
        }
    }
}
