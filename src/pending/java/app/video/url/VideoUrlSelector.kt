/*
 * Chooses the play URL, bitrate and related metadata for a video before playback or preload. It
 * filters the model's bitrate list, sorts it from high to low, picks one entry by an A/B mode and
 * copies that entry's URLs, key and checksum into a PlayUrlInfo. URL parameters are added unless a
 * local pre-cached file can be used. For normal playback, the URL list then passes through a chain
 * of hooks that can rewrite it; preload skips that chain.
 */
package app.video.url

import android.text.TextUtils
import app.compat.CompatHelper
import app.prefs.AbTestConfig
import bitrate.DimensionBitrateFilter
import com.ss.android.ugc.aweme.simkit.getMediaBox
import com.ss.android.ugc.aweme.video.preload.PreloadManager
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateModel
import com.ss.android.ugc.playerkit.simapicommon.model.PlayerConfig
import hook.PreloadRenvoRio
import java.util.Arrays
import playurl.BitrateModel
import playurl.PlayUrlInfo

object VideoUrlSelector {

    /**
     * 构建hook列表
     */
    private fun buildHooks(): ArrayList<RenvoRio> {
        // Dash hooks are used only when the A/B switch is on and the config supplies them;
        // otherwise the default hooks are used.
        val authHooks = arrayListOf<RenvoRio>()
        val dashAuth = getMediaBox().getConfig().getPlayUrlConfig().getDashHooks()
        if (AbTestConfig.isDashHookEnabled() && dashAuth != null) {
            authHooks.addAll(dashAuth)
        } else {
            authHooks.addAll(getMediaBox().getConfig().getPlayUrlConfig().getDefaultHooks())
        }
        // The preload hook is always appended after the other hooks, so it runs last in the chain.
        authHooks.add(
                PreloadRenvoRio(
                        PreloadManager.getInstance(),
                        getMediaBox().getConfig().getPlayUrlConfig().getUrlAuth()
                )
        )
        return authHooks
    }

    /**
     * 选择与默认码率最接近的码率
     * @param defaultBitrate 默认码率
     * @return 选择的码率
     */
    private fun pickClosestBitrate(defaultBitrate: Int, bitRates: Array<BitRateModel>): BitRateModel {
        // bitRates must be non-empty. Ties keep the earlier entry because the comparison is
        // strict: for target 1000000 and [2000000, 1200000, 800000], 1200000 and 800000 are both
        // 200000 away, and 1200000 wins.
        var closest = bitRates.first()
        for (br in bitRates) {
            val distanceBr = Math.abs(br.bitRate - defaultBitrate)
            val distanceBest = Math.abs(closest.bitRate - defaultBitrate)
            if (distanceBr < distanceBest) {
                closest = br
            }
        }
        return closest
    }

    /**
     * 判断是否能使用本地预缓存文件
     */
    private fun canUseLocalPathOpt(model: PlayerConfig): Boolean {
        // Returns true only when the switch is on and the URL auth config reports a non-empty
        // local path for this model.
        if (!AbTestConfig.isLocalPathOptEnabled()) return false

        val urlAuth = getMediaBox().getConfig().getPlayUrlConfig().getUrlAuth()
        return !TextUtils.isEmpty(urlAuth?.getLocalPath(model))
    }

    /**
     * 过滤与排序码率
     */
    private fun filterAndSortBitRates(model: PlayerConfig, brList: List<BitRateModel>?, localPathOpt: Boolean): Array<BitRateModel>? {
        // 过滤码率
        var filteredBitrateList: List<BitRateModel> = brList ?: arrayListOf()
        // The dimension filter runs only when it is not disabled by A/B, its config exists and is
        // enabled, and no local file is used; a null filter result becomes an empty list.
        if (!AbTestConfig.isDimensionFilterDisabled()) {
            // 使用DimensionBitrateFilter过滤码率
            getMediaBox().getConfig().getDimensionBitrateFilterConfig()?.takeIf { it.enable() && !localPathOpt }?.let {
                filteredBitrateList = DimensionBitrateFilter().filter(brList, model.getDimensionInfo()) ?: arrayListOf()
            }
        }

        // Returning null for an empty list lets the caller keep the model's own URL list.
        if (filteredBitrateList.isEmpty()) return null

        // 将list转数组对数组进行排序，降序
        return filteredBitrateList.toTypedArray().apply {
            // The comparator sorts in descending order, so the first entry has the highest bitrate
            // and the last the lowest, which selectBitRate relies on.
            Arrays.sort(this) { o1: BitRateModel, o2: BitRateModel ->
                return@sort o2.bitRate - o1.bitRate
            }
        }
    }

    /**
     * 选择码率
     */
    private fun selectBitRate(bitRates: Array<BitRateModel>): BitRateModel {
        // Mode 1 takes the highest bitrate and mode 2 the lowest; mode 0 and any other value take
        // the bitrate closest to 1000000.
        val result = when (AbTestConfig.getBitrateSelectMode()) {
            0 -> {
                val value = 1000000
                // select default bitrate
                pickClosestBitrate(value, bitRates).also {
                    CompatHelper.logInfo("ColdBootVideoUrlSelect", "select default bitrate $it")
                }
            }
            1 -> {
                // select highest bitrate
                bitRates.first().also {
                    CompatHelper.logInfo("ColdBootVideoUrlSelect", "select highest bitrate $it")
                }
            }
            2 -> {
                // select lowest bitrate
                bitRates.last().also {
                    CompatHelper.logInfo("ColdBootVideoUrlSelect", "select lowest bitrate $it")
                }
            }
            else -> {
                val value = 1000000
                pickClosestBitrate(value, bitRates).also {
                    CompatHelper.logInfo("ColdBootVideoUrlSelect", "select default bitrate $it")
                }
            }
        }
        return result
    }

    /**
     * 执行视频地址选择
     * @param model 视频模型
     * @param hooks hook列表
     * @param shouldOpt 是否可以跳过DimensionBitrateFilter和url参数处理
     */
    private fun selectInternal2(model: PlayerConfig, hooks: ArrayList<RenvoRio>?, shouldOpt: Boolean = true): PlayUrlInfo {
        // The model's own URLs, key, checksum and codec flag are the defaults; a selected bitrate
        // overrides them.
        var selectedUrlList = model.urlList.toTypedArray()
        var urlKey = model.urlKey
        val playUrlInfo = PlayUrlInfo()
        playUrlInfo.isBytevc1 = model.isBytevc1()
        playUrlInfo.fileCheckSum = model.fileCheckSum

        // 本地预缓存优化
        val localPathOpt = shouldOpt && canUseLocalPathOpt(model)

        // With the default shouldOpt, the local-path check runs for both the playback and preload
        // paths.
        val sortedBitRates = filterAndSortBitRates(model, model.getBitRates(), localPathOpt)
        // The selection is also written back to the model, so later reads from the model see the
        // chosen bitrate.
        if (!sortedBitRates.isNullOrEmpty())
        {
            // 开始码率选择
            val selectedBitrate = selectBitRate(sortedBitRates)
            model.setSelectedBitRate(selectedBitrate)

            selectedUrlList = selectedBitrate.urlList().toTypedArray()
            // A bitrate without its own key or checksum falls back to the model's values.
            urlKey = selectedBitrate.urlKey ?: urlKey
            playUrlInfo.fileCheckSum = selectedBitrate.checksum ?: model.fileCheckSum
            playUrlInfo.isBytevc1 = selectedBitrate.isBytevc1
            playUrlInfo.bitrateModel = BitrateModel(
                selectedBitrate.bitRate,
                selectedBitrate.gearName,
                selectedBitrate.qualityType,
                selectedBitrate.isBytevc1,
                selectedBitrate.urlKey,
                selectedBitrate.urlList(),
                selectedBitrate.checksum,
                selectedBitrate.size,
                selectedBitrate.getExtra(),
                selectedBitrate.hdrType,
                selectedBitrate.hdrBit
            )
        }

        // 处理url参数
        if (!localPathOpt) {
            // With a local pre-cached file, URL parameters are not added, so the URL list stays as
            // selected.
            selectedUrlList = VideoUrlProcessor.processUrlParamsStatic(selectedUrlList, model.getUrlParams(), model.getUrlExtraParams()).toTypedArray()
        }

        playUrlInfo.apply {
            this.urlKey = urlKey
            this.urlList = selectedUrlList.toList()
            this.bitRate = model.getBitRate()
            this.isPreload = false
            this.maxRetry = 16
        }

        // The chain starts at index 0 with the selected URLs; its result replaces urlList and sets
        // extraData, so hook output overrides what was set above.
        if (hooks != null) {
            val auth = RenvoRioRequest(model, urlKey, selectedUrlList, false)
            val r = RenvoRioChain(hooks, auth, 0).proceed(auth)
            playUrlInfo.urlList = r.urlList
            playUrlInfo.extraData = r.extraData
        }

        CompatHelper.logInfo("ColdBootVideoUrlSelect", "selectInternal(result)： ${playUrlInfo}")
        return playUrlInfo
    }

    /**
     * 选择视频地址
     * @param model 视频模型
     * @return 选择的视频地址
     */
    fun select2(model: PlayerConfig): PlayUrlInfo {
        // The normal playback path builds a new hook list on each call and runs it through the
        // hook chain.
        val result = selectInternal2(model, buildHooks())
        CompatHelper.logInfo("ColdBootVideoUrlSelect", "select(result)： ${result}")
        return result
    }

    /**
     * 预加载专有方法
     */
    fun selectForPreload(model: PlayerConfig): PlayUrlInfo {
        // Passing null hooks skips the hook chain, so the preload URLs are the selected and
        // parameter-processed ones unchanged.
        val result = selectInternal2(model, null)
        CompatHelper.logInfo("ColdBootVideoUrlSelect", "select4Preload(result)： ${result}")
        return result
    }

}
