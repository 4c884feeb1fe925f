/*
 * Resolves the container service once, on first access to this object, from the registry's create
 * call, falling back to an empty implementation when that returns null.
 */
package app.starship

import app.registry.create
import com.bytedance.android.starship.strategy.IStarshipContainerService
import com.bytedance.android.starship.strategy.StarshipContainerEmptyService

object StarshipServiceHolder {
    val service: IStarshipContainerService =
        create(IStarshipContainerService::class.java)
            ?: StarshipContainerEmptyService()
}
