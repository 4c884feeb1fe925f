/*
 * Starts a Lynx background JavaScript runtime for one hybrid container and reports its failures as
 * monitor events. Construction runs the whole sequence: it starts an error controller whose
 * listener is reportRuntimeError, reads the schema parameters and, when a script URL exists, calls
 * startRuntime, which wraps createRuntime. createRuntime fills a runtime options object with a
 * group, init data, bridge setup and the monitor module, builds the LynxBackgroundRuntime from it
 * and wires its callbacks back into the controller. The instance is registered under its container
 * id at the end of construction, whether or not startup succeeded.
 */
package com.bytedance.lynx.hybrid.jsruntime

import android.content.Context
import bridgeregistry.BridgeContextWrapper
import bridgeregistry.BridgeRegistrar
import bridgeregistry.BridgeScope
import com.bytedance.android.monitorV2.event.MonitorEvent
import com.bytedance.android.monitorV2.lynx.jsb.LynxViewMonitorModule
import com.bytedance.crash.Npth
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.lynx.hybrid.bridge.BridgeDependency
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import app.concurrent.PerfRegistry
import com.bytedance.sdk.dalnelio.registry.core_api.BDXBridge
import com.zenlafen.tasm.LynxBackgroundRuntime
import com.zenlafen.tasm.LynxError
import com.zenlafen.tasm.TemplateData
import com.zenlafen.tasm.l_2
import com.zenlafen.tasm.m_2
import hybridparam.ResourceTask
import hybridutil.HybridLogger
import hybridutil.LynxErrorReporter
import hybridutil.getActivity
import logging.Logger2 as Logger
import lynxinit.LynxGroupFactory
import monitorevent.CustomEvent
import monitorparam.MonitorModuleParams
import org.json.JSONObject
import runtimecontrol.JsRuntimeBundle
import runtimecontrol.JsRuntimeController
import runtimecontrol.JsRuntimeError
import runtimeregistry.JsRuntime
import runtimeregistry.JsRuntimeRegistry
import xcontext.ContainerIdProvider
import xcontext.ContextProviderKey
import xmodel.XReadableMap
import xutil.JsonConverter
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class SparkLynxJSRuntime(
    val hybridContext: HybridContext,
    private val context: Context,
    jsRuntimeBundle: JsRuntimeBundle? = null,
    private val initData: Map<String, Any>? = null
) : JsRuntime {

    /**
     * Stays null until createRuntime gets past constructing the runtime, so it is null when the
     * script URL was empty or construction threw.
     */
    private var backgroundRuntime: LynxBackgroundRuntime? = null

    private var bridge = BDXBridge()
    private var loaded = AtomicBoolean(false)
    private var schemaParam: HybridSchemaParam? = null
    private var errorReporter: JsRuntimeController
    /**
     * Empty string when the schema parameters or their runtimeScriptUrl are missing; emptiness
     * decides whether startup is attempted.
     */
    private var scriptUrl: String

    init {
        errorReporter =
            if (jsRuntimeBundle == null) JsRuntimeController(emptyList()) else JsRuntimeController(
                listOf(jsRuntimeBundle)
            )
        // The listener is added and the controller started before any check runs, so the
        // NO_DATA_SOURCE error reported just below already reaches reportRuntimeError.
        errorReporter.addErrorListener({ e -> reportRuntimeError(e) })
        errorReporter.start()
        // This local shadows the schemaParam field; the field is only assigned when the value is
        // non-null, and createRuntime reads the field.
        val schemaParam = hybridContext.hybridParams?.schemaParam
        if (schemaParam != null) {
            this.schemaParam = schemaParam
        } else {
            val err = "hybridContext.hybridParams is null, please check it"
            errorReporter.reportError(
                JsRuntimeError(
                    SparkLynxJSRuntimeConstants.ErrorCode.NO_DATA_SOURCE,
                    err
                )
            )
        }
        Npth.addTag("runtime_script_url", schemaParam?.runtimeScriptUrl)
        ResourceTask.start(hybridContext)
        scriptUrl = schemaParam?.runtimeScriptUrl ?: ""
        if (scriptUrl.isEmpty()) {
            val err = "The Lynx script url is empty. Please check it."
            HybridLogger.printLog(err, tag = SparkLynxJSRuntimeConstants.RUNTIME_TAG)
            // An empty URL is only logged and passed to the bundle with code -1; it does not go
            // through errorReporter, so no monitor event is sent for it.
            jsRuntimeBundle?.onError(JsRuntimeError(-1, err))
        } else {
            startRuntime()
        }
        // Runs on every path, so a container whose runtime failed to start is still registered
        // under its id.
        JsRuntimeRegistry.register(hybridContext.containerId, this)
    }

    private fun createRuntime() {
        val runtimeOptions = m_2()
        runtimeOptions.u(
            LynxGroupFactory.createLynxGroup(
                true,
                schemaParam?.groupName ?: "default_lynx_group",
                thread_strategy_for_rendering = null,
                enableLoadApp = schemaParam?.enableLoadApp ?: false,
                disableQuickReturn = schemaParam?.disableQuickReturn ?: false,
                targetSdkVersion = schemaParam?.targetSdkVersion,
                disableProgramCache = schemaParam?.disableProgramCache ?: false,
                disableBackgroundRuntimePreheat = schemaParam?.disableBackgroundRuntimePreheat ?: false
            )
        )
        // Caller init data goes in first and container data from PerfRegistry second, so on a
        // shared key the container value wins: with initData {"a":1} and container data {"a":2},
        // the runtime receives "a"=2.
        val initDataMap = HashMap<String, Any>()
        initData?.apply {
            initDataMap.putAll(this)
        }
        PerfRegistry.instance
            .initContainer(hybridContext, context)
        initDataMap.putAll(PerfRegistry.instance.getContainerData(hybridContext.containerId))
        runtimeOptions.w(TemplateData.i(initDataMap))
        setupBridge(runtimeOptions, context)
        registerMonitorModule(runtimeOptions, context, hybridContext)
        errorReporter.setBuilder(runtimeOptions)
        // The bridge, the monitor module and the controller's builder hook are all placed on
        // runtimeOptions before the runtime is constructed from it.
        val runtime = LynxBackgroundRuntime(context, runtimeOptions)
        backgroundRuntime = runtime
        bridge.attachLynxRuntime(runtime)
        backgroundRuntime?.b(object : l_2() {
            override fun c(url: String) {
                super.c(url)
                errorReporter.onScriptUrl(url)
            }

            // Every callback first calls the superclass and then forwards to the controller, so
            // the base behavior is kept.
            override fun d(schema: String?, url: String?, ts: Int) {
                super.d(schema, url, ts)
                errorReporter.onRuntimeCallback(schema, url, ts)
            }

            // Engine errors are reported with code 0. The engine's own code travels in the extra
            // map under LYNX_ERR_CODE and also appears in the message text.
            override fun e(e: LynxError?) {
                super.e(e)
                if (e != null) {
                    val errorCode = e.c()
                    val msg =
                        "lynx_runtime_engine_error: error_code:${e.c()}, error_message: ${e.e()}"
                    errorReporter.reportError(
                        JsRuntimeError(
                            0,
                            msg,
                            hashMapOf(
                                Pair(
                                    SparkLynxJSRuntimeConstants.LYNX_ERR_CODE,
                                    e.c()
                                )
                            )
                        )
                    )
                }
            }
        })
        // Publishes the runtime on the hybrid context for other components. If createRuntime
        // throws before this point, nothing is published.
        hybridContext.putDependency(LynxBackgroundRuntime::class.java, backgroundRuntime)
        errorReporter.attachRuntime(this)
    }

    /**
     * Runs inside startRuntime's try block, so a failure here, including the cast of
     * bridgeRegistry below, is reported as START_LYNX_RUNTIME_FAILED.
     */
    private fun setupBridge(runtimeOptions: m_2, context: Context) {
        bridge.attachLynxContainer(hybridContext.containerId, runtimeOptions, context)
        val registry = bridge.bridgeRegistry as BridgeContextWrapper
        registry.putObject(HybridContext::class.java, hybridContext)
        // The dependency is prepared before any of its lists are read. Global method classes go to
        // BridgeRegistrar for every scope, while local ones, filters, context objects and
        // providers apply only to this bridge and its registry.
        hybridContext.getDependency(BridgeDependency::class.java)?.let { dependency ->
            dependency.prepare()
            dependency.globalMethodClasses().forEach {
                BridgeRegistrar.register(it, BridgeScope.ALL)
            }
            dependency.bridgeFilters().forEach { filter ->
                bridge.addFilter(filter)
            }
            dependency.localMethodClasses().forEach { bridge.registerMethod(it) }
            dependency.contextObjects()?.let { registry.putObjects(it) }
            dependency.contextProviders()?.let { registry.putProviders(it) }
        }
        // Installs a default provider factory only when the registry holds none, so a factory
        // already placed in the registry is not replaced.
        if (registry.findObject(XContextProviderFactory::class.java) == null) {
            val factory = XContextProviderFactory()
            factory.registerInstance(Context::class.java, context)
            factory.registerProvider(ContextProviderKey::class.java, DefaultProviderKey())
            factory.registerProvider(DalneLioMethod.JsEventDelegate::class.java,
                object : DalneLioMethod.JsEventDelegate {
                    override fun sendJsEvent(eventName: String, params: XReadableMap?) {
                        bridge.sendEvent(
                            eventName,
                            params?.let {
                                JsonConverter.toJSONObject(it)
                            } ?: JSONObject())
                    }
                }
            )
            factory.registerProvider(ContainerIdProvider::class.java,
                object : ContainerIdProvider {
                    override fun getContainerId() = hybridContext.containerId
                }
            )
            registry.putProvider(XContextProviderFactory::class.java, factory)
        }
        // Registering an Activity is optional. A plain Context, such as an Application, only
        // produces a debug log.
        val activity = context.getActivity()
        if (activity != null) {
            registry.registerActivity(activity)
        } else {
            Logger.d(
                SparkLynxJSRuntimeConstants.RUNTIME_TAG,
                "Context is not Activity,skip Register Context"
            )
        }
    }

    private fun registerMonitorModule(
        runtimeOptions: m_2,
        context: Context,
        hybridContext: HybridContext
    ) {
        // Exposes the monitor module to scripts under the name "hybridMonitor", bound to this
        // container's id so its events can be tied to this container.
        runtimeOptions.p(
            "hybridMonitor",
            LynxViewMonitorModule::class.java,
            MonitorModuleParams(containerId = hybridContext.containerId)
        )
    }

    private class DefaultProviderKey : ContextProviderKey {
        /**
         * The same constant key for every instance.
         */
        override fun getKey(): String {
            return "DEFAULT"
        }
    }

    private fun startRuntime() {
        // Catching Throwable keeps any failure during creation, not only exceptions, from escaping
        // the constructor; it is turned into a START_LYNX_RUNTIME_FAILED error with the message
        // and the stack frames joined by newlines.
        try {
            createRuntime()
        } catch (throwable: Throwable) {
            val err = "unknown error, error_message: ${throwable.message}, stack: ${
                throwable.stackTrace.joinToString("\n")
            }"
            errorReporter.reportError(
                JsRuntimeError(
                    SparkLynxJSRuntimeConstants.ErrorCode.START_LYNX_RUNTIME_FAILED,
                    err
                )
            )
        }
    }

    /**
     * Reached through the controller's listener for every error reported via errorReporter. It
     * sends one "spark_lynx_runtime_error" event tagged with the container's bid and URL.
     */
    private fun reportRuntimeError(error: JsRuntimeError) {
        val containerId = hybridContext.containerId

        val errorEvent =
            CustomEvent.Builder("spark_lynx_runtime_error")
                .setBid(hybridContext.bid)
                .setUrl(hybridContext.url)
                .setSendType(MonitorEvent.SendType.Both)
        val json = JSONObject().apply {
            put("schema", hybridContext.url)
            // The runtime's script URL, which is null when the runtime was never created.
            put("url", backgroundRuntime?.g())
            put("error_code", error.errorCode)
            put("error_message", error.errorMessage)
            // Extra entries are written after the base fields, so an extra key with the same name
            // as a base field replaces it; engine errors add lynx_error_code here.
            error.extra?.forEach {
                put(it.key, it.value)
            }
        }
        val build = errorEvent.setData(json).build()
        LynxErrorReporter.reportEvent(containerId, build)
    }

    companion object
}
