package com.bytedance.lynx.hybrid.param

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.compat.CompatHelper
import app.concurrent.SparkTheme
import callbacks.ValueHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import app.hybrid.runtime.HybridParamsHost
import app.hybrid.kit.KitJsEventListener
import app.hybrid.kit.KitLifecycleListener
import app.hybrid.kit.KitView
import app.hybrid.kit.LoadState
import bridge.handler.AuthInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

@Suppress("unused")
open class HybridContext {

    companion object {
        /** The live page contexts, by container id. */
        private val contexts = ConcurrentHashMap<String, HybridContext>()

        @JvmStatic
        fun putHybridContext(containerId: String, context: HybridContext) {
            contexts[containerId] = context
        }

        @JvmStatic
        fun get(containerId: String?): HybridContext? = containerId?.let { contexts[it] }

        @JvmStatic
        fun removeHybridContext(containerId: String) {
            contexts.remove(containerId)
        }

        /** A context that nothing typed is a page's. */
        @JvmStatic
        fun defaultContainerType(): Int = ContainerType.PAGE.ordinal
    }

    /** The id of the container this context belongs to. */
    var containerId: String = ""

    /** The page's url (its schema). */
    var url: String = ""

    var bid: String = "hybridkit_default_bid"

    var vaid: String = ""

    var resourcePath: String = ""

    /** Whether the page is shown from a preloaded view. */
    var usePreload: Boolean = false

    /** Runtime info handed to the page (container id, query items, ...). */
    val runtimeInfo = RuntimeInfoMap()

    /** The bid the container was opened under; services bound for it are looked up by it. */
    var bidFrom: String = ""

    var hybridParams: HybridParamsHost? = null

    /** The pending fetch of the page's init data, when the schema names one. */
    var initDataUrlDeferred: Deferred<Map<String, Any>?>? = null

    /** What the page's template resource was loaded as (its version and source); empty until loaded. */
    var templateResData: JSONObject = JSONObject()

    /** How a lite Lynx launcher opened the page; null for other pages. */
    var liteLynxConfig: LiteLynxConfig? = null

    /** The page's own coroutine scope, when its container gives it one. */
    var coroutineScope: CoroutineScope? = null

    /** Which kind of container ([ContainerType]'s ordinal) shows the page. */
    open var containerType: Int = defaultContainerType()

    /** The kit view that shows the page, once one is created. */
    val hybridContextProps = HybridContextProps()

    /** Where the page's kit view is in its life; CREATED once a kit has made it. */
    var lifeCycleState: Lifecycle.State = Lifecycle.State.INITIALIZED

    /** Whether the page's plugins have been run over this context already. */
    var hasTraversePlugin: Boolean = false

    /** Whether the page's web view started its engine cold (no warmed-up web view was ready). */
    var coldStartEngine: Boolean = false

    /** A kit view is created or reloaded at [createTime]: the template's load record starts anew from it. */
    fun tryResetTemplateResData(createTime: Long) {
        templateResData = JSONObject().put("create_time", createTime)
    }

    /** Builds the page's kit view ahead of its page (the preload pool's type-0 views); none by default. */
    open val performanceViewInvoke: (Context) -> LoadState? = NullContextFunction

    /** The page's own listener for events its kit view sends to the page's script. */
    private var sendEventListener: ((KitView?, String, Any?) -> Unit)? = null

    fun setSendEventListener(listener: ((KitView?, String, Any?) -> Unit)?) {
        sendEventListener = listener
    }

    /** Tells the page's own send-event listener, then each chained one, of an event [view] sends to the page. */
    fun onSendEvent(view: KitView, eventName: String, params: Any?) {
        sendEventListener?.invoke(view, eventName, params)
        var listener = getDependency(KitJsEventListener::class.java)
        while (listener != null) {
            listener.invoke(view, eventName, params)
            listener = listener.next()
        }
    }

    /**
     * Called by a kit view once it is prepared. Events reach the page's listeners as they are sent
     * ([onSendEvent]) and none are kept for later, so there is nothing to send here.
     */
    fun triggerEventSending() {}

    /** A chained send-event listener: put in front of the ones already held. */
    fun setAbsSendEventListener(listener: KitJsEventListener?) {
        putDependency(KitJsEventListener::class.java, listener)
    }

    /** A kit lifecycle listener; chained ones are put in front of the ones already held. */
    fun withMultiHybridKitLifeCycle(lifecycle: KitLifecycleListener) {
        putDependency(KitLifecycleListener::class.java, lifecycle)
    }

    /** The checker the page's bridge calls are authenticated with. */
    fun withCustomAuthenticationChecker(checker: AuthInterceptor) {
        putDependency(AuthInterceptor::class.java, checker)
    }

    /** Set once a security layer has handled the page's url. */
    open val hasHandleBySecurityLayer: Boolean = false

    /** The page's http(s) url; the page url itself unless a subclass reads it from its schema. */
    open fun getHTTPUrl(): String = url

    /** The data-flow id of the page's data; 0 for none. */
    open fun getDataFlowId(): Int = 0

    /** A page config value; the default unless a subclass holds page configs. */
    open fun <T> getPageConfig(key: String, type: Class<T>, defaultValue: T?): T? = defaultValue

    open fun getTheme(context: Context? = null): SparkTheme = SparkTheme.LIGHT

    /** Parses the page's schema params when a subclass has them to parse. */
    open fun parseSchemaIfNeed() {}

    /** Resolves a short link [url] when a subclass knows how. */
    open fun processShortLinkIfNeed(url: String) {}

    /** Whether the page's Lynx view fetches through the new resource interface's fetchers. */
    var useGenericFetcher: Boolean = false

    /** Whether the page's resources load through Forest. */
    open fun useForest(): Boolean = false

    /** A page is identified by its container unless a subclass knows better. */
    open fun getPageIdentifier(): String = containerId

    /**
     * This is a function reference, so each call reads the current page identifier.
     */
    val pageIdentifierRef: () -> String = ::getPageIdentifier

    private val initDataResRef: AtomicReference<Map<String, Any>?> = AtomicReference()

    /** The init data fetched from the schema's init-data url, once initDataResTimeoutTask has it. */
    val initDataRes: Map<String, Any>? get() = initDataResRef.get()

    /** The page's init data as JSON, as its schema's initial_data gives it; null when it gives none. */
    open fun initData(): String? = hybridParams?.schemaParams?.initialData?.takeIf { it.isNotEmpty() }

    /** The kind of container showing the page ([containerType]). */
    val uiType: ContainerType get() = ContainerType.values()[containerType]

    /** The page's lifecycle owner (its fragment or activity), whose lifecycle its kit view follows. */
    var lifecycleOwner: LifecycleOwner? = null
        private set

    fun withLifecycleOwner(owner: LifecycleOwner?) {
        lifecycleOwner = owner
    }

    /** The Lynx view config the page's template is loaded with; none by default. */
    var lynxViewConfig: Any? = null

    /** An offline package file: its access key, channel and bundle (path in the channel). */
    class GeckoInfo(private val accessKey: String, private val channel: String, private val bundle: String) {
        fun getAccessKey(): String = accessKey
        fun getChannel(): String = channel
        fun getBundle(): String = bundle
    }

    /** The offline package file that the page's main document (its template) resolved to, when one did. */
    var mainDocumentGeckoInfo: GeckoInfo? = null

    /** The key the page's server-side render result is cached under (ssr_cache_key) when its schema names none. */
    var dalsaTixKey: String? = null

    /** The page's server-side-rendering runtime, when one was made for it ahead of its view. */
    var lynxSSRRuntime: Any? = null

    /** How long after its lifecycle owner is destroyed the page's kit view is released (ms; null: the kit's default). */
    var autoDestroyDelayTimeInMillSeconds: Long? = null

    /** The page's Lynx script runtime starts when the page is navigated to, not when its view gets its context. */
    var startLynxJsRuntimeLater: Boolean = false

    /** What the page's parts hand one another, one value per type. */
    private val dependencies = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Stores [value] under [clazz]; null removes it. A chained value (a [ValueHolder], such as the
     * "multi" load callbacks and kit-param handlers) is put in front of the one already stored,
     * which becomes its next, so every one put stays reachable from the head.
     */
    fun <T> putDependency(clazz: Class<T>, value: T?) {
        if (value == null) {
            dependencies.remove(clazz)
            return
        }
        val previous = dependencies.put(clazz, value)
        if (value is ValueHolder<*> && previous != null && previous !== value && clazz.isInstance(previous)) {
            @Suppress("UNCHECKED_CAST")
            (value as ValueHolder<Any>).setValue(previous)
        }
    }

    fun <T> getDependency(clazz: Class<T>): T? = clazz.cast(dependencies[clazz])

    fun <T> removeDependency(clazz: Class<T>): T? = clazz.cast(dependencies.remove(clazz))

    open suspend fun initDataResTimeoutTask(timeout: Long): Int {
        return withTimeout(timeout) {
            CompatHelper.logInfo("initDataUrlTag", "await deferred")
            // With no deferred, res is null and compareAndSet(null, null) changes nothing, so a
            // later non-null result can still be stored.
            val res = initDataUrlDeferred?.await()
            // only the first stored result is kept
            initDataResRef.compareAndSet(null, res)
            CompatHelper.logInfo("initDataUrlTag", "deferred finished")
        }
    }

}

object NullContextFunction : (Context) -> Nothing? {
    fun returnNull(context: Context): Nothing? = null

    override fun invoke(context: Context): Nothing? {
        return returnNull(context)
    }
}
