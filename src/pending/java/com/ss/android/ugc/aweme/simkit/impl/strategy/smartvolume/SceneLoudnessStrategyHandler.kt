/*
 * Keeps one SceneLoudnessStrategyHandler per class loader, created on first read of instance, and
 * reads the scene config map from SimKitHolder when the companion is first initialized.
 */
package com.ss.android.ugc.aweme.simkit.impl.strategy.smartvolume

import com.ss.android.ugc.aweme.simkit.SimKitHolder
import java.util.HashSet
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 自动匹配内容响度
 */
class SceneLoudnessStrategyHandler private constructor() {

    companion object {

        /**
         * 场景化配置信息
         */
        private val config = SimKitHolder.getInstance().config.getStrategyConfig().getSmartVolumeConfig().sceneConfigMap


        private var holders = HashSet<Any>()

        /**
         * SYNCHRONIZED mode makes concurrent first reads run createInstance once, so every caller
         * gets the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            createInstance()
        }


        private fun createInstance(): SceneLoudnessStrategyHandler {
            return SceneLoudnessStrategyHandler()
        }


        val instance: SceneLoudnessStrategyHandler
            get() = instanceLazy.value


    }


}
