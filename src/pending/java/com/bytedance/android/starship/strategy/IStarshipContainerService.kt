/*
 * Declares a factory that builds a container strategy for a given client type.
 */
package com.bytedance.android.starship.strategy

import app.starship.ClientType

interface IStarshipContainerService {
    fun createContainer(container: ClientType): ContainerStrategy
}
