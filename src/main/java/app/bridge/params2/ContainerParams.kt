/*
 * Parameter model for a container call, built from raw bridge params by the companion factory.
 */
package app.bridge.params2

import dalnelio.IxdeNex
import dalnelio.optBoolean
import dalnelio.optString
import com.bytedance.ies.dalnelio.model.params.XBaseParamModel

class ContainerParams : XBaseParamModel() {

    companion object ContainerParamsFactory {
        fun fromParams(params: IxdeNex): ContainerParams {
            val containerID = params.optString("containerID")
            val animated = params.optBoolean("animated")
            return ContainerParams().apply {
                // An empty containerID is stored as null, so readers see either null or a
                // non-empty ID.
                this.containerID = containerID.takeUnless { it.isEmpty() }
                this.animated = animated
            }
        }
    }

    var containerID: String? = null
    var animated = false

    /**
     * These are the same keys that fromParams reads.
     */
    override fun provideParamList(): List<String> {
        return listOf("containerID", "animated")
    }
}
