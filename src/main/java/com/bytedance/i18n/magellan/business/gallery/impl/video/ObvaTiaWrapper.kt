/*
 * Lets a caller reuse an existing IObvaTia's configuration objects while overriding only the
 * default-disabled flag. Every getter reads the delegate's property on each call, so later changes
 * on the delegate show through. The wrapper keeps no state of its own.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.video

import com.ss.android.ugc.aweme.simkit.IObvaTia

/**
 * IObvaTia 的包装：除 isDefaultDisabled 外全部转发给 delegate
 * */
class ObvaTiaWrapper (private val delegate: IObvaTia): IObvaTia {

    override fun getCommonConfig() = delegate.commonConfig

    override fun getRadarTransmitter() = delegate.radarTransmitter

    override fun getSimPlayerConfig() = delegate.simPlayerConfig

    override fun getPlayerSettings() = delegate.playerSettings

    override fun getSpeedCalculatorConfig() = delegate.speedCalculatorConfig

    override fun getReporterConfig() = delegate.reporterConfig

    override fun getSpeedExperimentConfig() = delegate.speedExperimentConfig

    override fun getPlayerExperiment() = delegate.playerExperiment

    override fun getCommonNetConfig() = delegate.commonNetConfig

    override fun getEvent() = delegate.event

    override fun getVideoPreloadConfig() = delegate.videoPreloadConfig

    override fun getPreloaderExperiment() = delegate.preloaderExperiment
    /**
     * Like the other getters, this returns whatever the delegate returns, with no caching or null
     * handling.
     */
    override fun getALog() = delegate.aLog

    override fun getMonitor() = delegate.monitor

    override fun getAppConfig() = delegate.appConfig

    override fun getGlobalConfig() = delegate.globalConfig

    override fun getDimensionFilterConfig() = delegate.dimensionFilterConfig

    override fun getDimensionCurveConfig() = delegate.dimensionCurveConfig

    // 始终返回true
    override fun isDefaultDisabled(): Boolean {
        // The delegate's own isDefaultDisabled is never consulted, so every wrapped instance
        // reports itself as disabled by default.
        return true
    }
}
