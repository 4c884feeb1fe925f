package app.hybrid.runtime

import android.net.Uri
import app.hybrid.kit.KitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.z0_2

/**
 * The Lynx kit's init params: the schema params, global props and the Lynx view builder that the
 * kit-init handlers configure before the view is built.
 */
open class HybridParams(
    override var schemaParams: HybridSchemaParam? = null,
    override var uri: Uri? = null,
) : HybridParamsHost {
    override var isLoaded: Boolean = false

    override val type: KitType get() = KitType.LYNX

    var globalProps: Map<String, *>? = null
        private set

    val lynxViewBuilder: z0_2 = z0_2()

    override fun setGlobalProps(_globalProps: Map<String, *>?) {
        globalProps = _globalProps
    }

    override fun updateParams(hybridSchemaParams: HybridSchemaParam?) {
        schemaParams = hybridSchemaParams
    }

    fun applyLynxConfig(block: z0_2.() -> Unit) {
        lynxViewBuilder.block()
    }
}
