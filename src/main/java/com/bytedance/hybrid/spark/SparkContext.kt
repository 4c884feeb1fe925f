/*
 * Holds the per-page setup for a hybrid container: the URL, override params, a Bundle, runtime
 * info and a set of dependencies registered by chainable `with*` methods that return this. Setters
 * that change the URL, bundle, params or runtime info clear hasParseSchema, so the next
 * getSchemaParams call parses the URL again through SchemaParser. The page type for that parse is
 * forced by the caller, taken from pageType, or resolved from the URL. processShortLinkIfNeed
 * turns a short link into a full URL, optionally through a shared cache, and creates or reuses a
 * RomaSession that then answers getPageConfig and getPageIdentifier. Parcel writing and reading
 * use one fixed field order, and both are skipped when EnabledFlag is enabled.
 */
package com.bytedance.hybrid.spark

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.concurrent.LifecycleEvent
import app.concurrent.LifecycleEventHelper
import app.concurrent.PerfRegistry
import app.concurrent.SparkTheme
import app.dispatch.ActivityCallbackList
import app.dispatch.BaseKit
import app.dispatch.CloseableRefresher
import app.dispatch.ContainerView
import app.dispatch.ContentViewProvider
import app.dispatch.FragmentRootProvider
import app.dispatch.FragmentViewProvider
import app.dispatch.KitInitParamHandler
import app.dispatch.ListNode
import app.dispatch.LoadingIndicator
import app.dispatch.PageAnimationProvider
import app.dispatch.PopupAnimationAdapter
import app.dispatch.PopupCallbackList
import app.dispatch.PopupLifecycle
import app.dispatch.PullRefreshHost
import app.dispatch.SparkActivityCallback
import app.dispatch.SparkLoadCallback
import app.dispatch.TitleBar
import app.dispatch.TitleUpdater
import app.dispatch.ViewProvider
import app.dispatch.ViewSlots
import app.flags3.EnabledFlag
import app.hybrid.kit.KitJsEventListener
import app.hybrid.kit.KitView
import app.hybrid.kit.LoadState
import app.spark.RomaAbilityProxy
import app.spark.RomaUrlBuilder
import bridge.handler.AuthInterceptor
import com.bytedance.hybrid.spark.roma.RomaSession
import com.bytedance.hybrid.spark.roma.RomaSessionInfo
import com.bytedance.hybrid.spark.roma.SparkPlatformAuthenticationChecker
import com.bytedance.hybrid.spark.roma.SparkSensitiveBridges
import com.bytedance.hybrid.spark.schema.SchemaBundle
import com.bytedance.hybrid.spark.security.ThirdPartyBizCert
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.PrepareTimeTracer
import com.bytedance.lynx.hybrid.param.RuntimeInfoMap
import com.bytedance.lynx.hybrid.settings.HybridSettings
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import schemaparser.SchemaParser
import lazy.core.UriParser
import sparkutils.ContainerIdMapper
import sparkutils.PageTypeResolver
import sparkutils.SessionParamUtils
import runtimetype.ForceHybridRuntimeType
import bridge6.MultiActivityResultService
import urihelper.UriHelper
import tracing.MonitorReporter
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The class stands for a page context.
 */
open class SparkContext()
    : HybridContext(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SparkContext> =
            object : Parcelable.Creator<SparkContext> {
                override fun createFromParcel(parcel: Parcel): SparkContext {
                    return SparkContext(parcel)
                }

                override fun newArray(size: Int): Array<SparkContext?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Read once, when the class is first loaded. A missing config, a missing "enable" key or
         * any exception while reading all give true. When true, pageType starts at -1, so
         * getSchemaParams resolves the type from the URL instead of using 3.
         */
        private val fixDefaultSchemaType: Boolean = try {
            HybridSettings.getConfig("fix_default_schema_type")?.getBoolean("enable") ?: true
        } catch (e: Throwable) {
            true
        }

        /**
         * Translates the id through ContainerIdMapper when it has an entry, then returns the
         * CloseableRefresher registered on the matching HybridContext. The result is null when no
         * context is registered under that id or the context has no such dependency.
         */
        fun findContainer(containerId: String?): CloseableRefresher? {
            return findHybridContext(
                if (ContainerIdMapper.contains(containerId)) ContainerIdMapper.map(containerId) else containerId
            )?.getDependency(
                CloseableRefresher::class.java
            )
        }

        fun findHybridContext(containerId: String?): HybridContext? {
            return HybridContext.get(containerId)
        }
    }

    /**
     * Defaults to -1. In this class it is only carried through the parcel and is never read for
     * anything else.
     */
    private var requestCode: Int = -1
    /**
     * Insertion-ordered override params. Every SchemaParser call, the short-link URL builder and
     * session creation receive this map. overrideParams exposes the same live map.
     */
    private val defaultParams: LinkedHashMap<String, String> = linkedMapOf()
    val extraRuntimeInfo = RuntimeInfoMap()
    var autoLoad: Boolean = true
        private set

    /**
     * A value of 0 or less means "not forced": getSchemaParams then resolves a type from the URL
     * on each parse.
     */
    private var pageType: Int = if(fixDefaultSchemaType) -1 else 3

    final override var containerType: Int = HybridContext.defaultContainerType()

    private var fullUrl: String = ""

    /**
     * The lambda captures this context, so the performance view built for any Context is bound to
     * this page.
     */
    final override val performanceViewInvoke: (Context) -> LoadState = { PerformanceViewFactory.create(it, this) }

    private var schemaParams: SparkSchemaParam? = null

    /**
     * Cache flag for schemaParams. While it is true, getSchemaParams returns the stored result
     * without parsing again.
     */
    private var hasParseSchema: Boolean = false
    internal var hasBootSSP: Boolean = false
    var bundle: Bundle? = null
        private set

    //第三方业务定义的证书
    var thirdPartyBizCert: ThirdPartyBizCert? = null
        private set

    //显式禁用 seclink 时为 true
    var disableSeclinkExplicit : Boolean = false
        private set

    //仅在 about:blank 的 webview 页面中生效的 hybrid 类型
    var forceHybridRuntimeTypeInBlankPage : ForceHybridRuntimeType? = null
        private set

    //全局预处理标记，保证只处理一次
    internal var hasExecuteGlobalPreHandler = false

    final override var hasHandleBySecurityLayer: Boolean = false
        private set

    /**
     * Set to the incoming URL only when processShortLinkIfNeed treats it as a short link.
     */
    internal var originShortLink: String? = null
    /**
     * Created lazily by getOrCreateSchemaBundle and dropped whenever the URL is replaced, so it
     * never outlives the URL it was built from.
     */
    internal var schemaBundle: SchemaBundle? = null
        private set
    internal var session: RomaSession? = null

    private var sessionTag: String? = null

    /**
     * Stays null unless a caller supplies it. Keys are short links and values are their resolved
     * URLs. The map is shared by reference, so several contexts can reuse one resolution.
     */
    var shortLinkUrlCacheMap: ConcurrentHashMap<String, String>? = null
        private set

    /**
     * Wraps the load callback in an adapter and registers it as a multi-kit lifecycle listener, so
     * one callback serves both paths.
     */
    private fun compatSparkLiteCallback(loadCallback: SparkLoadCallback) {
        this.withMultiHybridKitLifeCycle(SparkLiteCallbackAdapter(loadCallback))
    }

    //解析
    private fun parseSchemaParams(type: Int) {
        // An empty URL leaves schemaParams as it was. Types 1 to 4 pick a dedicated parser; any
        // other value, including -1 and 0, uses the default parser.
        if (url.isNotEmpty()) {
            schemaParams = when (type) {
                1 -> SchemaParser.parseSchemaType1(
                    url,
                    defaultParams,
                    bundle,
                    containerId
                )
                2 -> SchemaParser.parseSchemaType2(
                    url,
                    defaultParams,
                    bundle,
                    containerId
                )
                3 -> SchemaParser.parseSchemaType3(
                    url,
                    defaultParams,
                    bundle,
                    containerId
                )
                4 -> SchemaParser.parseSchemaType4(
                    url,
                    defaultParams,
                    bundle,
                    containerId
                )
                else -> SchemaParser.parseSchemaDefault(
                    url,
                    defaultParams,
                    bundle,
                    containerId
                )
            }
        }
        // Set even when the URL is empty, so repeated calls do not parse again until a setter
        // clears the flag.
        this.hasParseSchema = true
    }

    /**
     * Adds the platform checker only when sensitive bridges are enabled and no AuthInterceptor
     * dependency has been registered. It runs at the start of every processShortLinkIfNeed call.
     */
    private fun registerCustomAuthChecker() {
        if (SparkSensitiveBridges.getInstance().isEnable() && getDependency(AuthInterceptor::class.java) == null) {
            withCustomAuthenticationChecker(SparkPlatformAuthenticationChecker())
        }
    }

    /**
     * Copies the bundle's URL into this context and forces a reparse. Nothing happens when there
     * is no bundle or its url is null. Unlike withUrl, it does not refresh hybridParams.uri.
     */
    internal fun commitSchemaBundle() {
        schemaBundle?.url?.let {
            this.url = it
            hasParseSchema = false
        }
    }

    /**
     * Maps the id and keeps the original when the mapping yields null. It prefers the
     * CloseableRefresher of the context registered under that id and falls back to this context's
     * own dependency.
     */
    fun getContainer(): CloseableRefresher? {
        var containerId: String = this@SparkContext.containerId
        containerId = ContainerIdMapper.let {
            if (it.contains(containerId)) {
                it.map(containerId) ?: containerId
            } else {
                containerId
            }
        }
        val pageContext = findHybridContext(containerId)
        if (pageContext != null) {
            pageContext.getDependency(CloseableRefresher::class.java)
                ?.let { return it }
        }

        val parentContext = this@SparkContext

        return parentContext.getDependency(CloseableRefresher::class.java)

    }

    /**
     * The certificate's dataflowId wins. Otherwise the bundle's "dataflowId" string is parsed as
     * an Int. A non-numeric string such as "abc" or a missing key gives 0. Bundle.getString
     * returns null for a non-string value, which also gives 0.
     */
    override fun getDataFlowId(): Int {
        return this.thirdPartyBizCert?.dataflowId ?: let {
            if (this.bundle != null && this.bundle?.containsKey("dataflowId") == true) {
                //有三方定义dataFlowId的情况
                return try {
                    this.bundle?.getString("dataflowId")?.toInt() ?: 0
                } catch (e: Exception) {
                    return 0;
                }
            } else {
                return 0
            }
        }
    }
    
    fun getFullUrl(): String {
        val paramMap = SchemaParser.getContainerParams(containerId)
        val originUri = Uri.parse(this.url)
        if (!originUri.isHierarchical) {
            return this.url.also { this.fullUrl = it }
        }
        val builder = originUri.buildUpon()
        val queryNames = originUri.queryParameterNames
        // An exception while appending is ignored, and the params appended before it are kept in
        // the result.
        try {
            for (entry in paramMap) {
                if (queryNames != null && queryNames.contains(entry.key)) {
                    continue
                }
                builder.appendQueryParameter(entry.key, entry.value)
            }
        } catch (e: Throwable) {
            //ignore
        }

        return builder.build().toString().also {
            this.fullUrl = it
        }
    }

    /**
     * Reads schemaParams without triggering a parse. A blank url falls through to surl, and a
     * blank surl falls through to the base class.
     */
    override fun getHTTPUrl(): String {
        return schemaParams?.url?.takeUnless { it.isNullOrBlank() }
            ?: schemaParams?.surl?.takeUnless { it.isNullOrBlank() }
            ?: super.getHTTPUrl()
    }

    /**
     * Reuses the bundle until the URL changes, because withUrl and processShortLinkIfNeed set
     * schemaBundle to null.
     */
    internal fun getOrCreateSchemaBundle(): SchemaBundle {
        return schemaBundle ?: run {
            SchemaBundle(this.url, this).also {
                this.schemaBundle = it
            }
        }
    }

    val overrideParams: Map<String, String>
        get() = defaultParams

    /**
     * Returns null when there is no session, whatever defaultValue is. The cast only satisfies the
     * generic signature.
     */
    override fun <T> getPageConfig(key: String, type: Class<T>, defaultValue: T?): T? {
        @Suppress("UNCHECKED_CAST")
        return session?.getWithDefault(key, type, defaultValue as T)
    }

    /**
     * The session's effectiveName wins; the base identifier is used when no session exists.
     */
    override fun getPageIdentifier(): String {
        return session?.effectiveName ?: super.getPageIdentifier()
    }

    //按页面类型解析 schema
    fun getSchemaParams(forceType: Int = -1): SparkSchemaParam? {
        // A positive forceType is stored permanently in pageType, and a changed type drops the
        // cache. Example: pageType -1 and forceType 2 make pageType 2 and force a reparse. With
        // forceType 0 and pageType -1, the type comes from PageTypeResolver, but pageType stays
        // -1.
        val lastType = this.pageType
        if (forceType > 0) {
            this.pageType = forceType
        }
        if (lastType != this.pageType) {
            //这里再次解析，忽略缓存
            hasParseSchema = false
        }
        if (!this.hasParseSchema) {
            //参数未解析，则进行解析
            val enqueuePrepareMoment = System.currentTimeMillis()
            val timeTracer =
                getDependency(PrepareTimeTracer::class.java)
            // When the tracer already holds a schema param, the START and END lifecycle events are
            // not recorded. The enqueue and done moments are still passed to the tracer.
            val isSchedOnPreFetch = timeTracer?.getSchemaParam() != null
            if (!isSchedOnPreFetch) {
                LifecycleEventHelper.recordEvents(this, arrayOf(LifecycleEvent.PREPARE_INIT_DATA_START), enqueuePrepareMoment)
            }
            getDependency(PrepareTimeTracer::class.java)?.setEnqueuePrepareMoment(enqueuePrepareMoment)
            var typePending = this.pageType
            // A positive forceType is already in pageType, so only the unforced path may resolve a
            // type from the URL.
            if (forceType <= 0) {
                if (this.pageType <= 0) {
                    typePending = PageTypeResolver.resolve(url)
                }
            }
            parseSchemaParams(typePending)

            val prepareDoneMoment = System.currentTimeMillis()
            if (!isSchedOnPreFetch) {
                LifecycleEventHelper.recordEvents(this, arrayOf(LifecycleEvent.PREPARE_INIT_DATA_END), prepareDoneMoment)
            }
            getDependency(PrepareTimeTracer::class.java)?.setPrepareDoneMoment(prepareDoneMoment)
        }
        return this.schemaParams
    }

    /**
     * A forceThemeStyle of "dark" or "light", compared case-insensitively, decides the theme. Any
     * other value, a missing value or unparsed schemaParams give LIGHT.
     */
    override fun getTheme(context: Context?): SparkTheme {
        val sparkTheme = schemaParams?.forceThemeStyle?.let {
            when {
                it.equals("dark", ignoreCase = true) -> {
                    SparkTheme.DARK
                }
                it.equals("light", ignoreCase = true) -> {
                    SparkTheme.LIGHT
                }
                else -> {
                    null
                }
            }
        }
        if (sparkTheme != null) {
            return sparkTheme
        }

        ProviderHolder.provider?.getThemeConfig()

        return SparkTheme.LIGHT
    }

    /**
     * Maps each SparkTheme value to a string; OTHER maps to "const".
     */
    fun getThemeAsString() : String {
        return when(this.getTheme()){
            app.concurrent.SparkTheme.DARK -> "dark"
            app.concurrent.SparkTheme.LIGHT -> "light"
            SparkTheme.OTHER -> "const"
        }
    }

    fun getThemeResId(context: Context? = null) : Int? {
        ProviderHolder.provider?.getThemeConfig()
        return null
    }

    fun hasParseSchema(): Boolean {
        return hasParseSchema
    }

    /**
     * Each schema is parsed and run through SessionParamUtils with "spark_page_session" before
     * comparing. There are four checks: raw against raw, cached first against raw second, raw
     * first against cached second, and cached against cached. Two null schemas compare equal
     * through the first check. Without a cache map, only the raw check can succeed.
     */
    fun isSameSchemaIndeed(schema1: String?, schema2 : String?): Boolean {
        val spk1 = schema1?.let { UriParser.parse(it) }?.let { SessionParamUtils.withSessionParam(it, "spark_page_session") }
        val spk2 = schema2?.let { UriParser.parse(it) }?.let { SessionParamUtils.withSessionParam(it, "spark_page_session") }

        //1.原始参数对比结果
        if(spk1 == spk2) {
            return true
        }
        //2.取了转链缓存结果对比
        val cacheSpk1 = schema1?.let { shortLinkUrlCacheMap?.get(it) }?.let { UriParser.parse(it) }?.let { SessionParamUtils.withSessionParam(it, "spark_page_session") }
        // The null check stops a missing cache entry from matching a null raw value.
        if(cacheSpk1 != null && cacheSpk1 == spk2) {
            return true
        }
        //3.取了转链缓存结果对比
        val cacheSpk2 = schema2?.let { shortLinkUrlCacheMap?.get(it) }?.let { UriParser.parse(it) }?.let { SessionParamUtils.withSessionParam(it, "spark_page_session") }
        if(cacheSpk2 != null && spk1 == cacheSpk2) {
            return true
        }
        //4.两个转链缓存结果对比
        return cacheSpk1 != null && cacheSpk1 == cacheSpk2
    }

    /**
     * Marks the schema as parsed without parsing, so getSchemaParams keeps returning the current
     * schemaParams, even null, until a setter clears the flag.
     */
    fun markHasParseSchema() {
        hasParseSchema = true
    }

    /**
     * Passes the stored pageType. A value of 0 or less counts as unforced, so the type is resolved
     * from the URL.
     */
    override fun parseSchemaIfNeed() {
        getSchemaParams(pageType)
    }

    /**
     * Inside this method, `url` is the parameter and not the property. A cached resolution is
     * preferred. A new resolution is cached only when a map was supplied. After resolving, the
     * context URL is replaced, schemaBundle is dropped and hybridParams.uri is rebuilt from
     * getFullUrl.
     */
    override fun processShortLinkIfNeed(url: String) {
        registerCustomAuthChecker()
        if (RomaAbilityProxy.canHandleUrl(url)) {//是短链，需要转链
            originShortLink = url
            val resolveUrl = shortLinkUrlCacheMap?.get(url) ?: RomaUrlBuilder(url).addParams(defaultParams).addBundle(bundle).build().also {
                shortLinkUrlCacheMap?.put(url, it)
            }
            this.url = resolveUrl
            schemaBundle = null
            hybridParams?.uri = UriHelper.toUri(getFullUrl())
        }

        // The session is normalized from the incoming URL, not the resolved one. When
        // normalization returns null, the existing session is cleared.
        val sessionInfo = RomaSessionInfo.normalize(url, this)
        if (sessionInfo == null) {
            this.session = null
            return
        }
        // Keeping the session when the normalized URL matches keeps its state across repeated
        // calls for the same page.
        if (this.session?.normalizedUrl == sessionInfo.url) {
            //session key 相同的，跳过新建session
            return
        }
        this.session = RomaSession.createSession(
            url,
            this,
            sessionInfo,
            defaultParams,
            bundle
        )
    }

    /**
     * Passing null registers null for CloseableRefresher, so getContainer falls through to the
     * lookup result or returns null.
     */
    fun setContainer(sparkContainer: CloseableRefresher?) {
        this.putDependency(CloseableRefresher::class.java, sparkContainer)
    }

    /**
     * A schema flag of true forces Forest. Otherwise the base class decides, including when the
     * schema has not been parsed.
     */
    override fun useForest(): Boolean {
        schemaParams?.let { schemaParam ->
            if (schemaParam.useForest) {
                return true
            }
        }
        return super.useForest()
    }

    fun withAutoLoad(autoLoad: Boolean): SparkContext {
        this.autoLoad = autoLoad
        return this
    }

    /**
     * A new bundle changes parser input, so the cached schema is dropped.
     */
    fun withBundle(b: Bundle) = this.apply {
        bundle = b
        hasParseSchema = false
    }

    fun withDisableSeclinkExplicit(disable: Boolean) = this.apply {
        this.disableSeclinkExplicit = disable
    }

    fun withForceHybridRuntimeTypeInBlankPage(forceHybridRuntimeTypeInBlankPage: ForceHybridRuntimeType) = this.apply {
        val uri = UriHelper.toUri(this.url)
        if (uri.host?.contains("webview") ?: false && uri.getQueryParameter("url") == "about:blank") {
            this.forceHybridRuntimeTypeInBlankPage = forceHybridRuntimeTypeInBlankPage
        }
    }

    fun withFragmentRootLayoutProvider(fragmentRootProvider: FragmentRootProvider): SparkContext {
        this.putDependency(FragmentRootProvider::class.java, fragmentRootProvider)
        return this
    }

    fun withFragmentViewProvider(fragmentView: FragmentViewProvider): SparkContext {
        this.putDependency(FragmentViewProvider::class.java, fragmentView)
        return this
    }

    fun withHasHandleBySecurityLayer(flag: Boolean): SparkContext {
        this.hasHandleBySecurityLayer = flag
        return this
    }

    fun withKitInitParamHandler(kitInitParamHandler: KitInitParamHandler): SparkContext {
        this.putDependency(KitInitParamHandler::class.java, kitInitParamHandler)
        return this
    }

    /**
     * Registers the callback both as a dependency and, through the adapter, as a lifecycle
     * listener.
     */
    fun withLoadCallback(loadCallback: SparkLoadCallback): SparkContext {
        this.putDependency(SparkLoadCallback::class.java, loadCallback)
        compatSparkLiteCallback(loadCallback)
        return this
    }

    fun withMultiActivityResultService(activityResultService: MultiActivityResultService): SparkContext {
        this.putDependency(MultiActivityResultService::class.java, activityResultService)
        return this
    }

    fun withMultiKitInitParamHandler(kitInitParamHandler: BaseKit): SparkContext {
        this.putDependency(BaseKit::class.java, kitInitParamHandler)
        return this
    }

    /**
     * Passing a ListNode to compatSparkLiteCallback means a ListNode must also be a
     * SparkLoadCallback.
     */
    fun withMultiLoadCallback(loadCallback: ListNode): SparkContext {
        this.putDependency(ListNode::class.java, loadCallback)
        compatSparkLiteCallback(loadCallback)
        return this
    }

    fun withMultiSendEventListener(absSendEventListener: KitJsEventListener?): SparkContext {
        this.setAbsSendEventListener(absSendEventListener)
        return this
    }

    fun withPageAnimationProvider(pageAnimationProvider: PageAnimationProvider): SparkContext {
        this.putDependency(PageAnimationProvider::class.java, pageAnimationProvider)
        return this
    }

    /**
     * All override params are stored as strings, and each write drops the cached schema.
     */
    fun withParam(key: String, value: Int): SparkContext {
        this.defaultParams[key] = value.toString()
        hasParseSchema = false
        return this
    }

    fun withParam(key: String, value: String): SparkContext {
        this.defaultParams[key] = value
        hasParseSchema = false
        return this
    }

    fun withParam(key: String, value: Double): SparkContext {
        this.defaultParams[key] = value.toString()
        hasParseSchema = false
        return this
    }

    /**
     * A Boolean is stored as "1" or "0", not "true" or "false".
     */
    fun withParam(key: String, value: Boolean): SparkContext {
        this.defaultParams[key] = (if (value) 1 else 0).toString()
        hasParseSchema = false
        return this
    }

    fun withPopupAnimator(popupAnimator: PopupAnimationAdapter): SparkContext {
        this.putDependency(PopupAnimationAdapter::class.java, popupAnimator)
        return this
    }

    fun withPopupTopViewProvider(popupTopViewProvider: ViewProvider) : SparkContext {
        this.putDependency(ViewProvider::class.java, popupTopViewProvider)
        return this
    }

    fun withProgressBarProvider(progressBarProvider: LoadingIndicator): SparkContext {
        this.putDependency(LoadingIndicator::class.java, progressBarProvider)
        return this
    }

    /**
     * Forwards the map to PerfRegistry under the containerId in effect at call time, so the id
     * should be set first.
     */
    fun withRuntimeInfo(map: Map<String, Any>): SparkContext {
        this.extraRuntimeInfo.putAll(map)
        hasParseSchema = false
        PerfRegistry.instance.putContainerProps(this.containerId, map)
        return this
    }

    fun withRuntimeInfo(key: String, value: Any): SparkContext {
        this.extraRuntimeInfo[key] = value
        hasParseSchema = false
        PerfRegistry.instance.putContainerProps(this.containerId, mapOf(key to value))
        return this
    }

    fun withSendEventListener(sendEventListener: ((KitView?, String, Any?) -> Unit)?): SparkContext {
        this.setSendEventListener(sendEventListener)
        return this
    }

    fun withShortLinkUrlCacheMap(shortLinkUrlCacheMap: ConcurrentHashMap<String, String>): SparkContext {
        this.shortLinkUrlCacheMap = shortLinkUrlCacheMap
        return this
    }

    /**
     * The lock on this stops two concurrent calls from each creating a list and losing one
     * callback. Each call appends, so duplicates are kept.
     */
    fun withSparkActivityCallback(sparkActivityCallback: SparkActivityCallback): SparkContext {
        synchronized(this) {
            val callbackList =
                getDependency(ActivityCallbackList::class.java) ?: ActivityCallbackList(mutableListOf())
            callbackList.callbacks.add(sparkActivityCallback)
            this.putDependency(ActivityCallbackList::class.java, callbackList)
        }

        return this
    }

    fun withSparkCoverViewProvider(coverViewProvider: ContentViewProvider): SparkContext {
        this.putDependency(ContentViewProvider::class.java, coverViewProvider)
        return this
    }

    /**
     * The same lock and append rules as the activity callbacks apply here.
     */
    fun withSparkPopupCallback(sparkPopupCallback: PopupLifecycle): SparkContext {
        synchronized(this) {
            val popupCallbackList =
                getDependency(PopupCallbackList::class.java) ?: PopupCallbackList(mutableListOf())
            popupCallbackList.callbacks.add(sparkPopupCallback)
            this.putDependency(PopupCallbackList::class.java, popupCallbackList)
        }
        return this
    }

    fun withSparkViewCustomLayoutProvider(provider: ViewSlots): SparkContext {
        this.putDependency(ViewSlots::class.java, provider)
        return this
    }

    fun withStatusViewProvider(statusViewProvider: PullRefreshHost): SparkContext {
        this.putDependency(PullRefreshHost::class.java, statusViewProvider)
        return this
    }

    fun withThirdPartyBizCert(bizCert: ThirdPartyBizCert): SparkContext {
        this.thirdPartyBizCert = bizCert
        return this
    }

    fun withTitleBarProvider(titleBarProvider: TitleBar): SparkContext {
        this.putDependency(TitleBar::class.java, titleBarProvider)
        return this
    }

    fun withTransparentLoadingProvider(transparentLoadingProvider: ContainerView): SparkContext {
        this.putDependency(ContainerView::class.java, transparentLoadingProvider)
        return this
    }

    /**
     * Drops the schema bundle and the cached parse. hybridParams.uri is refreshed with the merged
     * full URL, and nothing is refreshed when hybridParams is null.
     */
    fun withUrl(url: String): SparkContext {
        this.url = url
        this.schemaBundle = null
        this.hasParseSchema = false
        hybridParams?.uri = UriHelper.toUri(getFullUrl())
        return this
    }

    fun withUsePreload(usePreload: Boolean): SparkContext {
        this.usePreload = usePreload
        return this
    }

    fun withWebTitleCallback(webTitleCallback: TitleUpdater): SparkContext {
        this.putDependency(TitleUpdater::class.java, webTitleCallback)
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the parcel constructor field by field. Nothing is written when
     * the flag is enabled. An exception leaves a partly written parcel. autoLoad, pageType,
     * session and registered dependencies are not carried.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        if (EnabledFlag.isEnabled()) {
            return
        }
        try {
            parcel.writeInt(requestCode)
            parcel.writeString(url)
            parcel.writeMap(defaultParams)
            parcel.writeMap(extraRuntimeInfo)
            parcel.writeMap(runtimeInfo)
            parcel.writeSerializable(schemaParams)
            parcel.writeString(containerId)
            parcel.writeString(bid)
            parcel.writeInt(if (hasParseSchema) 1 else 0)
            parcel.writeInt(if (hasBootSSP) 1 else 0)
            parcel.writeString(vaid)
            parcel.writeInt(if (usePreload) 1 else 0)
            parcel.writeBundle(bundle)
            parcel.writeInt(containerType)
            parcel.writeString(resourcePath)
            parcel.writeString(fullUrl)
            parcel.writeParcelable(thirdPartyBizCert, i)
        } catch (_: Throwable) {
        }
    }

    /**
     * Mirrors writeToParcel's order. When the flag is enabled, this returns a default instance. An
     * exception keeps the fields read so far.
     */
    constructor(parcel: Parcel) : this() {

        if (EnabledFlag.isEnabled()) {
            return
        }
        try {
            requestCode = parcel.readInt()
            url = parcel.readString() ?: ""
            parcel.readMap(defaultParams, Map::class.java.classLoader)
            parcel.readMap(extraRuntimeInfo, Map::class.java.classLoader)
            parcel.readMap(runtimeInfo, Map::class.java.classLoader)
            schemaParams = parcel.readSerializable() as? SparkSchemaParam
            // A missing containerId gets a fresh uuid, and a missing bid gets
            // "hybridkit_default_bid".
            containerId = parcel.readString() ?: MonitorReporter.SparkTracing.uuid()
            bid = parcel.readString() ?: "hybridkit_default_bid"
            hasParseSchema = parcel.readInt() != 0
            hasBootSSP = parcel.readInt() != 0
            vaid = parcel.readString() ?: ""
            usePreload = parcel.readInt() != 0
            bundle = parcel.readBundle(Bundle::class.java.classLoader)
            containerType = parcel.readInt()
            resourcePath = parcel.readString() ?: ""
            fullUrl = parcel.readString() ?: ""

            thirdPartyBizCert = parcel.readParcelable(ThirdPartyBizCert::class.java.classLoader)
        } catch (_: Throwable) {
        }
    }
}
