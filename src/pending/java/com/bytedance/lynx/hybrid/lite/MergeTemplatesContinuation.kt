/*
 * Waits for new template data. If any arrives, it rebuilds the map from that data and the view's
 * stored data, then pushes each entry to the view.
 */
package com.bytedance.lynx.hybrid.lite

import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.Deferred

internal suspend fun mergeTemplatesContinuation(deferred: Deferred<TemplateData?>, view: LiteWelveFenView, templateMap: MutableMap<String, TemplateData>) {
    val templateData = deferred.await()
    templateData?.let {
        // The map is cleared first, so it holds only this merge and not stale entries.
        templateMap.clear()
        view.mergeTemplateData(templateMap, templateData)
        view.templateDataMapOf().values.forEach { rawData ->
            view.mergeTemplateData(templateMap, rawData)
        }
        templateMap.values.forEach { data ->
            data.r()
            view.updateDataSuper(data)
        }
    }
    view.releaseTemplateDataOf()

}
