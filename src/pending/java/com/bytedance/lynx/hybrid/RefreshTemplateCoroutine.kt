/*
 * Coroutine body that rebuilds the shared template map from a deferred base template plus the
 * view's sub-templates, prepares each entry, and always signals completion on the view.
 */
package com.bytedance.lynx.hybrid

import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class RefreshTemplateCoroutine(
    private val minimumRequiredReactLynxVersion: Deferred<TemplateData?>,
    private val view: WelveFenView,
    private val coreTemplates: MutableMap<String, TemplateData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = minimumRequiredReactLynxVersion.await()
        // A null result leaves the map untouched but still reaches onLoadComplete.
        if (data != null) {
            // Clearing first drops entries left from an earlier load before they are added again.
            coreTemplates.clear()
            view.addTemplateData(coreTemplates, data)
            for (template in view.subTemplates.values) {
                view.addTemplateData(coreTemplates, template)
            }
            for (template in coreTemplates.values) {
                template.r()
                view.prepareTemplate(template)
            }
        }
        view.onLoadComplete()
    }
}
