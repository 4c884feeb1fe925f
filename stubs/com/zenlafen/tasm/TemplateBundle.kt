// Stand-in for the Lynx engine's decoded template bundle: a page template the engine would render (kept as its bytes and url); no engine decodes here, so it holds no extra info of its own and a host only hands it on (as a page context's dependency, to the view's init params).
package com.zenlafen.tasm

class TemplateBundle(val template: ByteArray? = null, val url: String? = null) {
    /** The code cache option the host asked the bundle to post its compiled script with. */
    var codeCacheOption: Any? = null
        private set

    /** The template's extra info (such as its ab params), as the engine decodes it; none without an engine. */
    fun d(): Map<String, Any>? = null

    fun k(codeCacheOption: Any?, sync: Boolean) {
        this.codeCacheOption = codeCacheOption
    }

    companion object {
        /** The bundle of [template] for the url its [option] names. */
        @JvmStatic
        fun b(template: ByteArray?, option: f1_2): TemplateBundle = TemplateBundle(template, option.url)
    }
}
