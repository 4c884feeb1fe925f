/*
 * Loads templates for the view through suspend helpers that await deferred template data, merge it
 * into a caller-supplied map keyed by string, and then update or render from it, with both merging
 * helpers finishing with releaseProcessorDataFor. waitTemplateLoad instead awaits a load result,
 * copies its origin fields into the init params and its resource response into the hybrid context,
 * and then hands off to loadWithCachedResourcesFor. Small Runnable classes hold the view and, when
 * run, set a load state or render preloaded bytes and count their use.
 */
package hybrid.view

import android.content.Context
import android.content.SharedPreferences
import app.concurrent.EventReporter
import logging.Logger2
import app.hybrid.kit.LoadState
import app.hybrid.runtime.LiteWelveFenInitParams
import app.hybrid.runtime.TemplateLoadResult
import app.galretec.PrefsHelper
import com.bytedance.lynx.hybrid.param.AccountDeleteState
import com.zenlafen.tasm.TemplateBundle
import com.zenlafen.tasm.TemplateData
import kotlinx.coroutines.Deferred
import kotlin.jvm.internal.Ref
import resource.fetch.ResourceResponse

class LiteWelveFenView {

    /**
     * Function object for the preferences named "spark"; every invoke asks PrefsHelper again with
     * the held context, so nothing is cached in this class.
     */
    private class SparkPreferencesProvider(
        private val context: Context
    ) : () -> SharedPreferences {
        override fun invoke(): SharedPreferences {
            return PrefsHelper.getPrefs(context, "spark", 0)
        }
    }

    /**
     * Single shared factory whose every invoke returns a new empty LinkedHashMap, so callers never
     * share a map and keys keep insertion order.
     */
    private object StringListMapFactory : () -> MutableMap<String, List<String>> {
        override fun invoke(): MutableMap<String, List<String>> {
            return LinkedHashMap()
        }
    }

    private suspend fun collectTemplatesInto(
        deferred: Deferred<TemplateData?>,
        templates: MutableMap<String, TemplateData>
    ) {
        // Suspends until the primary template is ready; on null the map is left untouched but
        // processor data is still released below.
        val primaryTemplate = deferred.await()
        if (primaryTemplate != null) {
            // Cleared first so entries from an earlier pass are dropped; the primary is merged
            // before every queued entry, which follow in the queue's values order.
            templates.clear()
            templates.mergeProcessorDataFor(primaryTemplate)
            processorQueueFor.values.forEach { queued ->
                templates.mergeProcessorDataFor(queued)
            }
            // Each merged template gets r() and then superUpdateDataFor, one template at a time in
            // map order.
            templates.values.forEach { template ->
                template.r()
                superUpdateDataFor(template)
            }
        }
        releaseProcessorDataFor()
    }

    private suspend fun mergeLoadedTemplate(
        templates: MutableMap<String, TemplateData>,
        deferredBundle: Deferred<TemplateData>,
        bundlePayload: ByteArray,
        bundle: TemplateBundle?,
        templateId: String,
        startTime: Long
    ) {
        // Awaited before merging so renderLoadedTemplate sees the merged map; the release runs
        // only after rendering returns.
        val loadedBundle = deferredBundle.await()
        templates.mergeProcessorDataFor(loadedBundle)
        renderLoadedTemplate(bundlePayload, bundle, templates, templateId, startTime)
        releaseProcessorDataFor()
    }

    private suspend fun waitTemplateLoad(
        deferredTemplate: Deferred<TemplateLoadResult>,
        initParams: LiteWelveFenInitParams,
        deleteState: AccountDeleteState,
        resourceResponse: Ref.ObjectRef<ResourceResponse>,
        remote: Boolean,
        channel: String,
        startTime: Long,
        bundle: Ref.ObjectRef<TemplateBundle>
    ) {
        // Taken before the await so the logged figure counts only the waiting, e.g. started at
        // 1000 and resumed at 1250 logs 250 ms.
        val waitStartedAt = System.currentTimeMillis()
        val result = deferredTemplate.await()
        Logger2.log(
            Logger2.INSTANCE,
            "loadTemplateDeferred finished, wait for ${System.currentTimeMillis() - waitStartedAt} ms",
            null,
            "LiteLynxView",
            2,
            null
        )
        // Safe calls: if getInitParams() returns null, the origin and source are not recorded, yet
        // loading still continues below.
        getInitParams()?.templateFrom = result.a()
        getInitParams()?.templateSource = result.c()
        getHybridContext().putDependency(ResourceResponse::class.java, result.b())
        // The holders are read only here, after the await, so whatever they contain at this moment
        // is what gets loaded; the initParams argument is passed, not getInitParams().
        loadWithCachedResourcesFor(
            initParams,
            deleteState,
            resourceResponse.element,
            remote,
            channel,
            startTime,
            bundle.element
        )
    }

    /**
     * 失败状态可运行类
     */
    private class FailStateRunnableA(
        private val owner: LiteWelveFenView
    ) : Runnable {
        override fun run() {
            owner.setStatusFor(LoadState.FAIL)
        }
    }

    /**
     * 失败状态可运行类
     */
    private class FailStateRunnableB(
        private val owner: LiteWelveFenView
    ) : Runnable {
        override fun run() {
            owner.setStatusFor(LoadState.FAIL)
        }
    }

    /**
     * 失败状态可运行类
     */
    private class FailStateRunnableC(
        private val owner: LiteWelveFenView
    ) : Runnable {
        override fun run() {
            owner.setStatusFor(LoadState.FAIL)
        }
    }

    /**
     * 加载可运行类
     */
    private class LoadingStateRunnable(
        private val owner: LiteWelveFenView
    ) : Runnable {
        override fun run() {
            owner.setStatusFor(LoadState.LOADING)
        }
    }

    /**
     * 以默认参数调用的可运行类
     */
    private class RetryLoadRunnable(
        private val owner: LiteWelveFenView
    ) : Runnable {
        override fun run() {
            owner.showDebugLabelDefault()
        }
    }

    /**
     * 预加载资源可运行类
     */
    class PreloadResourceRunnable(
        private val owner: LiteWelveFenView,
        private val bytes: ByteArray,
        private val key: String,
        private val channel: String
    ) : Runnable {
        override fun run() {
            // Renders the preloaded bytes under key first, then reports one
            // container_resource_preload use counter tagged with the view's container id, bid and
            // the given channel.
            owner.renderTemplateData(bytes, key)
            val containerId = owner.getHybridContext().getContainerId()
            val bid = owner.getHybridContext().getBid()
            EventReporter.onCounter(
                EventReporter.INSTANCE,
                containerId,
                "container_resource_preload",
                "use",
                null,
                channel,
                bid,
                null,
                null,
                200,
                null
            )
        }
    }

}
