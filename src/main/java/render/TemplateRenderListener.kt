package render

import callbacks.ValueHolder
import com.zenlafen.tasm.TemplateData

/** Told as a page's Lynx view renders its template (a chain a page context holds, newest first). */
abstract class TemplateRenderListener : ValueHolder<TemplateRenderListener> {
    private var next: TemplateRenderListener? = null

    override fun setValue(value: TemplateRenderListener?) {
        next = value
    }

    override fun next(): TemplateRenderListener? = next

    /** The template was rendered from its decoded [bundle]. */
    open fun onRenderTemplateBundle(bundle: com.zenlafen.tasm.TemplateBundle, initData: TemplateData?, url: String?) {}

    open fun onRenderTemplateArray(templateArray: ByteArray?, initData: TemplateData?, url: String?) {}
}
