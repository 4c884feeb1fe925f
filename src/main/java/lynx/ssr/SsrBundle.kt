/*
 * Holds a parsed bundle's URL, metadata, raw render bytes, initial data, global props and debug
 * context.
 */
package lynx.ssr

import com.zenlafen.tasm.TemplateData

data class SsrBundle(
    val originUrl: String,
    val ssrMeta: SsrMeta,
    val renderResult: ByteArray,
    val initData: TemplateData,
    val globalProps: Map<String, Any>,
    val debugContext: String?
    ) {
    /**
     * Prints only the render byte count.
     */
    override fun toString(): String {
        return "LynxSSRBundle(originUrl='$originUrl', ssrMeta=$ssrMeta, renderResult=${renderResult.size}, initData=${initData.C()}, globalProps=$globalProps)"
    }
}
