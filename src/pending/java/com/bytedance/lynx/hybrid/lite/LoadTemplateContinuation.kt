/*
 * Waits for extra template data and merges it into the map. It then loads the template with the
 * merged map and afterwards releases the view's template data.
 */
package com.bytedance.lynx.hybrid.lite

import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.Deferred

internal suspend fun loadTemplateContinuation(deferred: Deferred<TemplateData>, view: LiteWelveFenView, templateMap: MutableMap<String, TemplateData>, bytes: ByteArray?, bundle: TemplateBundle?, url: String?, timestamp: Long) {
    val temp = deferred.await()
    view.mergeTemplateData(templateMap, temp)
    view.loadTemplateDataOf(bytes, bundle, templateMap, url, timestamp)
    view.releaseTemplateDataOf()
}
