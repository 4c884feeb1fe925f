package commandparams

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.getStringOrNull

/** The parameters of x.close: the container to close, the calling page's own when absent. */
class CommandParams : XBaseParamModel() {
    var containerID: String? = null

    override fun provideParamList() = listOf("containerID")

    object Factory {
        fun fromParams(params: IxdeNex): CommandParams =
            CommandParams().also { it.containerID = params.getStringOrNull("containerID") }
    }
}
