/*
 * Provides a container strategy that keeps every inherited default unchanged.
 */
package com.bytedance.android.starship.strategy

class StarshipContainerEmptyServiceStrategy : ContainerStrategy {
}
