// Stand-in for the Lynx engine's card page (a Lynx kit view): no engine renders here; it "renders" its template with its data as plain text, one line for each text in the data's "data" entry (JSON text read as its values); a schema naming no template (no https surl) fails to load.
package com.bytedance.hybrid.spark.page

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.hybrid.kit.KitView
import com.bytedance.lynx.hybrid.param.HybridContext
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.TemplateData

class TemplateKitView(context: Context, override val hybridContext: HybridContext) : TextView(context), KitView {
    /** The page's data: its init data, with each update put over it. */
    val data: MutableMap<String, Any?> = LinkedHashMap()

    /** Renders the template that [schema] names with [initData]; the error when it names none. */
    fun render(schema: String, initData: TemplateData?): LynxError? {
        val uri = Uri.parse(schema)
        val template = if (uri.scheme == "https") schema else uri.getQueryParameter("surl")
        if (template == null || !template.startsWith("https://")) return LynxError("no template in $schema", true, 404)
        data.clear()
        initData?.let { data.putAll(it.C()) }
        show()
        return null
    }

    override fun applyMapData(data: Map<String, Any?>) {
        this.data.putAll(data)
        show()
    }

    private fun show() {
        text = texts(data["data"] ?: data).joinToString("\n")
    }

    private fun texts(value: Any?): List<String> = when (value) {
        is Map<*, *> -> value.values.flatMap { texts(it) }
        is List<*> -> value.flatMap { texts(it) }
        is String -> if (value.trimStart().startsWith("{")) texts(TemplateData.j(value).C()) else listOf(value).filter { it.isNotBlank() }
        else -> emptyList()
    }

    override fun getGlobalProps(): MutableMap<String, Any?>? = null
    override fun getView(): View = this
    override fun getSchema(): String = hybridContext.url
    override fun release() {}
    override fun reload() {}
    override fun load() {}
    override fun pause() {}
    override fun resume() {}
    override fun onUrlChanged(url: String) {}
    override fun reset(clearContext: Boolean) {}
}
