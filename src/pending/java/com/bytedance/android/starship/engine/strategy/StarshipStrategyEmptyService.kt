/*
 * Provides a memberless strategy implementation that relies entirely on the inherited default
 * methods.
 */
package com.bytedance.android.starship.engine.strategy

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class StarshipStrategyEmptyService : IStarShipStrategy {
}
