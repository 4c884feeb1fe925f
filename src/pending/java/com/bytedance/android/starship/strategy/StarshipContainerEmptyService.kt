/*
 * Supplies a factory that ignores the client type and returns a new no-op container strategy on
 * every call.
 */
package com.bytedance.android.starship.strategy

import app.starship.ClientType
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class StarshipContainerEmptyService : IStarshipContainerService {
    override fun createContainer(container: ClientType): ContainerStrategy {
        return StarshipContainerEmptyServiceStrategy()
    }
}
