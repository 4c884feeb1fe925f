// Stand-in for the Lynx engine's template load meta (obfuscated a0_2): what a Lynx view is asked to load (the template's url, its bytes or decoded bundle, the init data and the view config), made by its builder.
package com.zenlafen.tasm

class a0_2 private constructor(
    val url: String?,
    val templateArray: ByteArray?,
    val templateBundle: TemplateBundle?,
    val initData: TemplateData?,
    val viewConfig: Any?
) {
    class Builder {
        private var url: String? = null
        private var templateArray: ByteArray? = null
        private var templateBundle: TemplateBundle? = null
        private var initData: TemplateData? = null
        private var viewConfig: Any? = null

        fun g(url: String?): Builder = apply { this.url = url }

        fun c(templateArray: ByteArray?): Builder = apply { this.templateArray = templateArray }

        fun f(templateBundle: TemplateBundle?): Builder = apply { this.templateBundle = templateBundle }

        fun d(initData: TemplateData?): Builder = apply { this.initData = initData }

        fun e(viewConfig: Any?): Builder = apply { this.viewConfig = viewConfig }

        fun b(): a0_2 = a0_2(url, templateArray, templateBundle, initData, viewConfig)
    }

    companion object {
        @JvmStatic
        fun b_2(): Builder = Builder()
    }
}
