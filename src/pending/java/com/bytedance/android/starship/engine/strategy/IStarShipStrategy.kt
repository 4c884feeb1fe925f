/*
 * Declares a memberless strategy interface that only inherits the base strategy operations.
 */
package com.bytedance.android.starship.engine.strategy

import com.bytedance.android.starship.strategy.IStarShipBaseStrategy

interface IStarShipStrategy : IStarShipBaseStrategy {
}
