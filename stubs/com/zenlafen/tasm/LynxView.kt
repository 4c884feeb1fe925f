// Stand-in for the Lynx engine's view: the view a Lynx page renders into; no engine renders here, so it shows nothing of its own; the global events sent to its page's script are kept in order. It keeps the template it is asked to render (url, bytes or bundle; or a server-side render's result, later hydrated by its template) and its data (init data, then each update over it) and global props, and tells its clients the template loaded and its first screen showed.
package com.zenlafen.tasm

import android.content.Context
import android.widget.FrameLayout
import com.zenlafen.react.bridge.JavaOnlyArray

open class LynxView(context: Context) : FrameLayout(context) {
    /** The global events sent to the page's main-thread (Lepus) script, by name with their params. */
    val lepusGlobalEvents: MutableList<Pair<String, List<Any?>>> = mutableListOf()

    fun sendGlobalEventToLepus(name: String, params: List<Any?>) {
        lepusGlobalEvents.add(name to params)
    }

    private val clients = mutableListOf<LynxViewClient>()

    /** The url of the template last rendered, and the template as bytes or decoded bundle. */
    var templateUrl: String? = null
        private set
    var templateArray: ByteArray? = null
        private set
    var templateBundle: TemplateBundle? = null
        private set

    /** The page's data: the init data it was rendered with, with each update put over it. */
    val data: MutableMap<String, Any?> = LinkedHashMap()

    val engineGlobalProps: MutableMap<String, Any?> = LinkedHashMap()

    /** The global events sent to the page's script, by name with their params. */
    val globalEvents: MutableList<Pair<String, List<Any?>>> = mutableListOf()

    /** Extra values the engine's reports carry for the page. */
    val reportingParams: MutableMap<String, Any?> = LinkedHashMap()

    var isForeground = true
        private set
    var isRuntimeStarted = false
        private set
    var engineDestroyed = false
        private set

    fun addLynxViewClient(client: LynxViewClient?) {
        if (client != null && client !in clients) clients.add(client)
    }

    fun removeLynxViewClient(client: LynxViewClient?) {
        clients.remove(client)
    }

    open fun renderTemplateWithBaseUrl(template: ByteArray?, initData: TemplateData?, url: String?) {
        render(url, template, null, initData)
    }

    open fun renderTemplateBundle(bundle: TemplateBundle, initData: TemplateData?, url: String?) {
        render(url, null, bundle, initData)
    }

    open fun loadTemplate(meta: a0_2) {
        render(meta.url, meta.templateArray, meta.templateBundle, meta.initData)
    }

    private fun render(url: String?, template: ByteArray?, bundle: TemplateBundle?, initData: TemplateData?) {
        if (engineDestroyed) return
        templateUrl = url
        templateArray = template
        templateBundle = bundle
        data.clear()
        initData?.let { data.putAll(it.values) }
        clients.toList().forEach { it.onLoadSuccess() }
        clients.toList().forEach { it.j() }
    }

    /** The server-side render (SSR) result the page's first screen was shown from, and whether the page's template then took it over (hydrated). */
    var ssrResult: ByteArray? = null
        private set
    var isHydrated = false
        private set

    /** Shows the page's first screen from its server-side render [result], with its [initData], before its template is loaded. */
    fun renderSSR(result: ByteArray, url: String?, initData: TemplateData?) {
        if (engineDestroyed) return
        ssrResult = result
        templateUrl = url
        data.clear()
        initData?.let { data.putAll(it.values) }
        clients.toList().forEach { it.j() }
    }

    /** Loads the page's [template] over its server-rendered first screen, which it takes over with [initData]. */
    fun ssrHydrate(template: ByteArray, url: String?, initData: TemplateData?) {
        if (engineDestroyed) return
        isHydrated = true
        render(url, template, null, initData)
    }

    open fun updateData(data: TemplateData?) {
        if (engineDestroyed || data == null) return
        this.data.putAll(data.values)
        clients.toList().forEach { it.r() }
    }

    open fun updateData(json: String?) {
        updateData(TemplateData.j(json))
    }

    open fun updateData(json: String?, processorName: String?) {
        updateData(TemplateData.j(json).also { it.markState(processorName) })
    }

    open fun updateData(data: Map<String, Any>) {
        updateData(TemplateData.fromMap(data))
    }

    open fun updateData(data: Map<String, *>?, processorName: String?) {
        updateData(TemplateData.fromMap(data).also { it.markState(processorName) })
    }

    open fun resetData(data: TemplateData?) {
        this.data.clear()
        updateData(data)
    }

    open fun reloadTemplate(initData: TemplateData?) {
        render(templateUrl, templateArray, templateBundle, initData)
    }

    open fun reloadTemplate(initData: TemplateData?, globalProps: TemplateData?) {
        globalProps?.let { updateGlobalProps(it) }
        reloadTemplate(initData)
    }

    open fun reloadAndInit() {
        render(templateUrl, templateArray, templateBundle, TemplateData.fromMap(data))
    }

    open fun updateGlobalProps(props: TemplateData) {
        engineGlobalProps.putAll(props.values)
    }

    open fun updateGlobalProps(props: Map<String, Any>) {
        engineGlobalProps.putAll(props)
    }

    open fun updateMetaData(meta: x0_2?) {
        meta?.globalProps?.let { updateGlobalProps(it) }
        updateData(meta?.data)
    }

    /** Asks for a render of the page's pending changes; nothing is pending without an engine. */
    open fun processRender() {}

    open fun setEnableUIFlush(enableUiFlush: Boolean) {}

    /** Lets the engine cache the page's compiled script under [key]; no script is compiled here. */
    fun setEnableUserCodeCache(enable: Boolean, key: String?) {}

    fun sendGlobalEvent(name: String, params: JavaOnlyArray) {
        globalEvents.add(name to params.toList())
    }

    fun onEnterForeground() {
        isForeground = true
    }

    fun onEnterBackground() {
        isForeground = false
    }

    fun startLynxRuntime() {
        isRuntimeStarted = true
    }

    fun putParamsForReportingEvents(params: Map<String, Any?>) {
        reportingParams.putAll(params)
    }

    open fun destroy() {
        engineDestroyed = true
        clients.clear()
    }
}
