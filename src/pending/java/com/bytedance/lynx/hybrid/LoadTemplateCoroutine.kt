/*
 * Coroutine body that waits for a deferred template, adds it to the shared template map, loads the
 * given bytes against that map, then signals completion on the view.
 */
package com.bytedance.lynx.hybrid

import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

internal class LoadTemplateCoroutine(
    private val view: WelveFenView,
    private val coreTemplates: MutableMap<String, TemplateData>,
    private val minimumRequiredReactLynxVersion: Deferred<TemplateData?>,
    private val bytes: ByteArray,
    private val url: String,
    private val timing: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the deferred failed, await throws and none of the steps below run.
        val data = minimumRequiredReactLynxVersion.await()
        view.addTemplateData(coreTemplates, data)
        view.loadTemplateBytes(bytes, coreTemplates, url, timing)
        view.onLoadComplete()
    }
}
