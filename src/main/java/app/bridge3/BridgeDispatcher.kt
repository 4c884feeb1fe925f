/*
 * Sets up the hybrid bridge runtime and chooses the thread that runs each bridge call.
 * initDalneLio builds the HostDependProvider and HostPermissionManager singletons, each only while
 * its instance is missing. The call that creates the provider also registers the bridge method
 * classes and, when the settings hold a dispatch config, hooks a MainThreadCallbackDispatcher into
 * BridgeHandler.mainDispatcher. That hook sends every call to dispatchOnThread, which reads the
 * page's channel and bundle from the call's view and checks them against the config. The real call
 * block then runs through the main looper, a SonicExecutors pool or the calling thread, and
 * receives true only on the routes that post to mainHandler.
 */
package app.bridge3

import android.os.Handler
import android.os.Looper
import app.compat.CompatHelper
import app.diagnostics.Ensure
import app.hybrid.kit.KitView as HybridView
import app.registry.ServiceRegistry
import app.permission.HostPermissionManager
import app.dalnelio.host.HostContextDepend
import app.dalnelio.host.HostFrameworkDepend
import app.dalnelio.host.HostLogDepend
import app.dalnelio.host.HostRouterDepend
import app.dalnelio.host.HostStyleUIDepend
import bridge.handler.BridgeHandler
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.i18n.magellan.spark_kit.spark.settings.HybridSettingConfig
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostMediaDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostPermissionDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostUserDepend
import com.bytedance.lynx.hybrid.param.HybridSchemaParam
import executor.SonicExecutors
import hybrid.config2.JSBridgeDispatchConfig as JsBridgeDispatchConfig
import idlbridge.IdlDefaultMethod
import bridgecall.BridgeCall
import dalnora.MainThreadCallbackDispatcher
import settings.SettingsManager2
import dalnelio.BridgeContext
import dalnelio.ProviderRegistry
import dalnelio.app.AppInfoMethod
import app.bridge.handlers.ContainerIdHandler
import app.bridge.handlers.PermissionQueryHandler
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime as HostDependProvider
import dalnelio.device.DeviceInfoMethod
import dalnelio.device.ReadClipboardMethod
import dalnelio.device.SystemSettingsMethod
import dalnelio.device.VibrateMethod
import app.dalnelio.host.AddClipboardInfoMethod as WriteClipboardMethod
import bridge.webview.CloseHandler as PublishEventMethod
import bridge.webview.WebViewBridgeHandler as SubscribeEventMethod
import dalnelio.log.ReportEventMethod
import dalnelio.media.ChooseMediaMethod
import com.selralin.seller.business.common_jsb.impl.media.DownloadFileMethod
import dalnelio.media.UploadFileMethod
import dalnelio.media.UploadImageMethod
import com.selralin.seller.business.common_jsb.impl.fetch.TtsxRequestMethod as RequestMethod
import dalnelio.route.ClosePageMethod
import dalnelio.route.OpenSchemaMethod as OpenPageMethod
import dalnelio.route.OpenSchemaMethod
import dalnelio.spark.SparkContainerMethod
import dalnelio.storage.ReadStorageMethod
import dalnelio.storage.WriteStorageMethod
import bridge.loading.HideLoadingBridge as HideLoadingMethod
import app.dalnelio.ui.ShowActionSheetMethod
import app.dalnelio.ui.ShowDialogMethod
import bridge.loading.ShowLoadingBridge as ShowLoadingMethod
import app.dalnelio.ui.ShowDialogMethod as ShowModalMethod
import app.dalnelio.ui.ShowToastMethod
import bridge.webview.CloseHandler
import bridge.webview.WebViewBridgeHandler
import bridge.webview.WebViewLoadHandler

object BridgeDispatcher {
    /**
     * Every main-thread route in dispatchOnThread posts through this one handler, which is bound
     * to the main looper.
     */
    private val mainHandler: Handler = BPEATransmitHandler(Looper.getMainLooper())

    /**
     * The config is read once, at registration time, and captured by the anonymous dispatcher, so
     * later settings changes do not reach it. When the config is null no dispatcher is registered.
     */
    private fun registerSettingsListener() {
        val dispatchConfig: JsBridgeDispatchConfig? =
            SettingsManager2.get(HybridSettingConfig::class.java).getHybridConfig()
                .dalnoRaConfig
        if (dispatchConfig != null) {
            BridgeHandler.mainDispatcher.register(object : MainThreadCallbackDispatcher() {

                // The lambda only relays the Boolean chosen by dispatchOnThread to the real call
                // block.
                override fun postStart(call: BridgeCall, jsbRealCallBlock: (Boolean) -> Unit) {
                    BridgeDispatcher.dispatchOnThread(dispatchConfig, call) { z -> jsbRealCallBlock(z) }
                }
            })
        }
    }

    /**
     * registerMethods and registerSettingsListener run only on the call that creates the
     * HostDependProvider instance. If that instance already exists, this call registers nothing
     * and only the permission-manager check below can act.
     */
    @JvmStatic
    fun initDalneLio() {
        if (HostDependProvider.getINSTANCE() == null) {
            // The network, permission, user and media depends come from ServiceRegistry.first,
            // keyed by interface path. The router, style UI, framework, context and log depends
            // are the host's own classes, created here.
            HostDependProvider.create()
                .setNetworkDepend(
                    ServiceRegistry.first(
                        IHostNetworkDepend::class.java,
                        "com/bytedance/ies/dalnelio/base/runtime/depend/IHostNetworkDepend"
                    )
                )
                .setPermissionDepend(
                    ServiceRegistry.first(
                        IHostPermissionDepend::class.java,
                        "com/bytedance/ies/dalnelio/base/runtime/depend/IHostPermissionDepend"
                    )
                )
                .setRouterDepend(HostRouterDepend())
                .setStyleUIDepend(HostStyleUIDepend())
                .setUserDepend(
                    ServiceRegistry.first(
                        IHostUserDepend::class.java,
                        "com/bytedance/ies/dalnelio/base/runtime/depend/IHostUserDepend"
                    )
                )
                .setFrameworkDepend(HostFrameworkDepend())
                .setContextDepend(HostContextDepend())
                .setLogDepend(HostLogDepend())
                .setMediaDepend(
                    ServiceRegistry.first(
                        IHostMediaDepend::class.java,
                        "com/bytedance/ies/dalnelio/base/runtime/depend/IHostMediaDepend"
                    )
                )
                .registerInstance()

            // Registration comes before the listener, so the method tables are filled before the
            // dispatch hook is installed. BridgeSetup.install also calls registerMethods directly
            // on every install.
            registerMethods()
            registerSettingsListener()
        }

        // This check is independent of the provider block, so the permission manager is still
        // created when the provider already existed. Its depend type shares its simple name with
        // the imported IHostPermissionDepend from another package, which is why it is written
        // fully qualified.
        if (HostPermissionManager.Companion.getInstance() == null) {
            HostPermissionManager.Companion.create()
                .withHostPermissionDepend(
                    ServiceRegistry.first(
                        com.bytedance.sdk.dalnelio.runtime.depend.IHostPermissionDepend::class.java,
                        "com/bytedance/sdk/dalnelio/runtime/depend/IHostPermissionDepend"
                    )
                )
                .register()
        }
    }

    /**
     * Fills two registries, and no check for an earlier registration is made here.
     * ProviderRegistry gets the fixed handler classes, then the class of each BridgeContext
     * service found, then SparkContainerMethod. BridgeRegistry gets the class of each BridgeMethod
     * service found, then IdlDefaultMethod.
     */
    @JvmStatic
    fun registerMethods() {
        ProviderRegistry.register(PermissionQueryHandler::class.java)
        ProviderRegistry.register(ContainerIdHandler::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(AppInfoMethod::class.java)
        ProviderRegistry.register(SubscribeEventMethod::class.java)
        ProviderRegistry.register(PublishEventMethod::class.java)
        ProviderRegistry.register(RequestMethod::class.java)
        ProviderRegistry.register(ChooseMediaMethod::class.java)
        ProviderRegistry.register(UploadImageMethod::class.java)
        ProviderRegistry.register(UploadFileMethod::class.java)
        ProviderRegistry.register(DownloadFileMethod::class.java)
        ProviderRegistry.register(OpenPageMethod::class.java)
        ProviderRegistry.register(OpenSchemaMethod::class.java)
        ProviderRegistry.register(ClosePageMethod::class.java)
        ProviderRegistry.register(VibrateMethod::class.java)
        ProviderRegistry.register(ReadClipboardMethod::class.java)
        ProviderRegistry.register(WriteClipboardMethod::class.java)
        ProviderRegistry.register(DeviceInfoMethod::class.java)
        ProviderRegistry.register(SystemSettingsMethod::class.java)
        ProviderRegistry.register(ShowLoadingMethod::class.java)
        ProviderRegistry.register(HideLoadingMethod::class.java)
        ProviderRegistry.register(ShowToastMethod::class.java)
        ProviderRegistry.register(ShowDialogMethod::class.java)
        ProviderRegistry.register(ShowActionSheetMethod::class.java)
        ProviderRegistry.register(ShowModalMethod::class.java)
        ProviderRegistry.register(ReportEventMethod::class.java)
        ProviderRegistry.register(WebViewBridgeHandler::class.java)
        ProviderRegistry.register(WebViewLoadHandler::class.java)
        ProviderRegistry.register(CloseHandler::class.java)

        // The registry keeps classes, not instances, so each service object is used only for its
        // runtime class. BridgeSetup later makes fresh objects from these classes with
        // newInstance.
        val iterator2 =
            ServiceRegistry.iterator(
                BridgeContext::class.java,
                "com/bytedance/ies/dalnelio/DalneLioMethod"
            )
        while (iterator2.hasNext()) {
            val bridgeMethod = iterator2.next() as BridgeContext
            ProviderRegistry.register(bridgeMethod.javaClass)
        }

        ProviderRegistry.register(SparkContainerMethod::class.java)

        // Same pattern for the second registry: each found service gives only its class, and
        // IdlDefaultMethod is added after all of them.
        val iterator =
            ServiceRegistry.iterator(
                BridgeMethod::class.java,
                "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod"
            )
        while (iterator.hasNext()) {
            val next = iterator.next() as BridgeMethod
            BridgeRegistry.register(next.javaClass)
        }

        BridgeRegistry.register(IdlDefaultMethod::class.java)
    }

    /**
     * Used for pages outside the allow list, on the main thread. The call block runs first and the
     * log is written after it, so the logged cost covers the queue wait plus the block's
     * synchronous work. Null parts print as "null", e.g. channel "a", no bundle and bridge "x"
     * give "a-null not in white list x dispatch to main cost 12".
     */
    private fun dispatchMainWithLog(
        function: (Boolean) -> Unit,
        s: String?,
        s1: String?,
        s2: String?,
        l: Long
    ) {
        function(true)
        CompatHelper.logPlain(
            "BridgeThreadDispatch",
            s + "-" + s1 + " not in white list " + s2 + " dispatch to main cost " + (System.currentTimeMillis() - l)
        )
    }

    /**
     * Each helper from here to invokeDefaultTrue only fixes the Boolean passed to the call block:
     * true on the main-handler routes and false on the executor routes.
     */
    private fun invokeMainTrue(function: (Boolean) -> Unit) {
        function(true)
    }

    private fun invokeBackgroundFalse(function: (Boolean) -> Unit) {
        function(false)
    }

    private fun invokeIoFalse(function: (Boolean) -> Unit) {
        function(false)
    }

    private fun invokeCalcFalse(function: (Boolean) -> Unit) {
        function(false)
    }

    private fun invokeSerialFalse(function: (Boolean) -> Unit) {
        function(false)
    }

    /**
     * Serves unknown thread names; it passes true because that route also posts to mainHandler.
     */
    private fun invokeDefaultTrue(function: (Boolean) -> Unit) {
        function(true)
    }

    /**
     * Channel and bundle are known only when the call's view is a HybridView whose hybridContext
     * is a SparkContext; otherwise both are null. The thread name comes from config.bridges and
     * defaults to "main". For example, with bridges {"x": "io"} and page {"c": ["b"]}, bridge x on
     * channel c with bundle b runs on ioExecutor with false. The same call with bundle d is posted
     * to main with true, whatever the listed thread.
     */
    fun dispatchOnThread(
        config: JsBridgeDispatchConfig,
        call: BridgeCall,
        dispatch: (Boolean) -> Unit
    ) {
        // Both cost logs subtract this start time.
        val currentTimeMillis = System.currentTimeMillis()

        val view = call.context?.view
        val kitView = view as? HybridView
        val hybridContext = kitView?.hybridContext
        val sparkContext = hybridContext as? SparkContext
        val hybridSchemaParam: HybridSchemaParam? = sparkContext?.getSchemaParams()

        val channel: String? = hybridSchemaParam?.channel
        val bundle: String? = hybridSchemaParam?.bundle
        val bridgeName = call.bridgeName // Get bridge name

        val listedThread = config.bridges[bridgeName] ?: "main" // Check if in custom thread list

        // A missing page entry, or a bundle not in it, counts as not allowed unless
        // allowAllPageNewDispatch is true.
        val isPageNew = config.allowAllPageNewDispatch || (config.page[channel]?.contains(bundle)
            ?: false) // Page is on allow list

        if (!isPageNew) {
            mainHandler.post { dispatchMainWithLog(dispatch, channel, bundle, bridgeName, currentTimeMillis) }
            return
        } else {
            // On allowed pages this log is written before dispatch, so its cost covers only the
            // lookups above and not the queue wait.
            CompatHelper.logPlain(
                "BridgeThreadDispatch",
                bridgeName + " dispatch to " + listedThread + " cost " + (System.currentTimeMillis() - currentTimeMillis)
            )
        }

        // Names are compared as exact strings, so for example "IO" falls to the else branch.
        when (listedThread) {
            "main" -> {
                mainHandler.post { invokeMainTrue(dispatch) }
                return
            }
            "io" -> {
                SonicExecutors.ioExecutor.execute { invokeIoFalse(dispatch) }
                return
            }
            "serial" -> {
                SonicExecutors.serialExecutor.execute { invokeSerialFalse(dispatch) }
                return
            }
            "calc" -> {
                SonicExecutors.calcExecutor.execute { invokeCalcFalse(dispatch) }
                return
            }
            "background" -> {
                SonicExecutors.backgroundExecutor.execute { invokeBackgroundFalse(dispatch) }
                return
            }
            "origin" -> {
                // Runs the block right away on whatever thread called dispatchOnThread, with
                // false.
                dispatch(false)
                return
            }
            else -> {
                // An unsupported name still runs the call on main with true, and the post is
                // queued before ensureNotReachHere reports the name.
                mainHandler.post { invokeDefaultTrue(dispatch) }
                Ensure.ensureNotReachHere("not support thread type")
                return
            }
        }
    }
}
