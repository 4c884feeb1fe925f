/*
 * Declares base operations for loading, running and querying strategies and for adding and
 * removing data providers, each with a default that does nothing. Without an override, the queries
 * report false or null, synchronous runs return a new empty StrategyResult, and asynchronous
 * variants never invoke their callback.
 */
package com.bytedance.android.starship.strategy

import androidx.annotation.Keep
import strategymodel.DataProvider
import strategymodel.StrategyContext
import strategymodel.StrategyResult

/**
 * SS Base Strategy
 */
@Keep
interface IStarShipBaseStrategy {

    fun loadStarShipStrategy() {}

    fun isStrategyLoaded(strategyName: String): Boolean {
        return false
    }

    fun sendEvent(eventName: String, eventParams: Map<String, Any>?) {}

    fun getStrategyVersion(name: String): String? {
        return null
    }

    fun runStrategy(context: StrategyContext, callBack: (StrategyResult) -> Unit) {
    }

    fun runStrategyWithEvent(context: StrategyContext): StrategyResult {
        return StrategyResult()
    }

    fun runStrategySync(context: StrategyContext): StrategyResult {
        return StrategyResult()
    }

    fun getStrategyResult(context: StrategyContext, callBack: (StrategyResult) -> Unit) {
    }

    /**
     * The default returns null, so the caller receives no job to cancel.
     */
    fun registerStrategyCallback(
        context: StrategyContext, callBack: (StrategyResult) -> Unit
    ): CancelableJob? {
        return null
    }

    fun addDataProvider(dataProvider: DataProvider): Boolean {
        return false
    }

    fun removeDataProvider(name: String): Boolean {
        return false
    }
}
