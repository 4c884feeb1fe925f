// Stand-in for the hybrid kit's web kit init params: the page's URI, its schema params and the global props the page is given.
package com.bytedance.lynx.hybrid.webkit

import android.net.Uri
import app.hybrid.kit.KitType
import app.hybrid.runtime.HybridParamsHost
import com.bytedance.lynx.hybrid.param.HybridSchemaParam

open class k_2(override var uri: Uri?) : HybridParamsHost {
    private val globalProps = LinkedHashMap<String, Any?>()

    override var isLoaded: Boolean = false

    override var schemaParams: HybridSchemaParam? = null

    override val type: KitType get() = KitType.WEB

    /** The given props replace the ones held. */
    override fun setGlobalProps(_globalProps: Map<String, *>?) {
        globalProps.clear()
        _globalProps?.let { globalProps.putAll(it) }
    }

    override fun updateParams(hybridSchemaParams: HybridSchemaParam?) {
        schemaParams = hybridSchemaParams
    }

    /** Sets the page's schema params. */
    fun E(schema: HybridSchemaParam?) = updateParams(schema)

    /** The global props the page gets, open to additions. */
    fun q(): MutableMap<String, Any?> = globalProps
}
