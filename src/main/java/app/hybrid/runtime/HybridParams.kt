package app.hybrid.runtime

import android.net.Uri
import app.hybrid.kit.KitType
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.Deferred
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

    /** The page's template, as bytes or decoded, when the host already holds it (a Lynx kit view provider fills them from the page context). */
    var templateArray: ByteArray? = null
    var templateBundle: TemplateBundle? = null

    /** The script runtime started for the page ahead of its view. */
    var backgroundRuntime: LynxBackgroundRuntime? = null

    /** The page's own setup of the Lynx view's builder, run once the builder is made and before the view is. */
    var customInit: ((z0_2) -> Unit)? = null

    /** The page's monitor id and business id, as its context gives them. */
    var vaid: String? = null
    var bid: String? = null

    /** The lite Lynx view's options for the page: its events go out as global events, its template's extra info was applied. */
    var enableGlobalEvent: Boolean = false
    var extraInfoApplied: Boolean = false
        private set

    fun markExtraInfoApplied() {
        extraInfoApplied = true
    }

    /** The page's server-prefetched (SSP) cache: whether it is used, under which key, and the key consumed. */
    var enableSspCache: Boolean = false
    var sspCacheKey: String? = null
    var sspCacheConsumed: Boolean = false
    var consumedSspCacheKey: String? = null

    /** The page's script runtime starts ahead of the page's load (once). */
    var enableStartRuntime: Boolean = false

    /** The page's init data, as template data or still being fetched, and its template as the business decoded it. */
    var initTemplateData: TemplateData? = null
    var initDataDeferred: Deferred<TemplateData?>? = null
    var bizTemplateBundle: TemplateBundle? = null

    /** Updates sent while the page loads are kept for it (unless pending updates are off). */
    var enableTemplateDataCache: Boolean = false
    var disablePendingUpdate: Boolean = false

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
