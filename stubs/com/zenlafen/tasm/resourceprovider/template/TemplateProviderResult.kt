// Stand-in for the Lynx engine's template fetch result: a template as raw bytes or as an already decoded bundle.
package com.zenlafen.tasm.resourceprovider.template

import com.zenlafen.tasm.TemplateBundle

class TemplateProviderResult private constructor(val bytes: ByteArray?, val bundle: TemplateBundle?) {
    companion object {
        @JvmStatic
        fun a(bytes: ByteArray): TemplateProviderResult = TemplateProviderResult(bytes, null)

        @JvmStatic
        fun b(bundle: TemplateBundle): TemplateProviderResult = TemplateProviderResult(null, bundle)
    }
}
