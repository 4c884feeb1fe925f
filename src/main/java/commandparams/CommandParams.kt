package commandparams

import com.bytedance.ies.dalnelio.model.params.a_2
import dalnelio.IxdeNex
import dalnelio.getStringOrNull

/** The parameters of x.close: the container to close, the calling page's own when absent. */
class CommandParams : a_2() {
    var containerID: String? = null

    override fun provideParamList() = listOf("containerID")

    object Factory {
        fun fromParams(params: IxdeNex): CommandParams =
            CommandParams().also { it.containerID = params.getStringOrNull("containerID") }
    }
}
