/*
 * Tests BridgeDispatcher by feeding it BridgeCall objects through intercept and reading whatever
 * its ResponseCallback received. Methods come in by class through ProviderRegistry or
 * BridgeRegistry, often found through ServiceRegistry by service name, or through registerBridge
 * on one dispatcher. Each dispatcher is given a BridgeContext and usually a DowngradeManager. The
 * page object hands out a ServiceLocator holding only the application Context; tests needing an
 * activity, runtime or name provider wrap it with a locator of their own. In these assertions, 1
 * is success, -2 an unknown name and -3 a method's own parameter error. Later answers are awaited
 * by idling the main looper or polling.
 */
package bridge.handler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.Context
import android.view.View
import app.bcm2.BcmFacade
import app.locator2.ServiceLocator
import app.registry.ServiceRegistry
import bridge.context.CallContext
import bridge3.BridgeContext
import bridge3.BridgeMethod
import bridge3.BridgeRegistry
import bridgecall.BridgeCall
import dalnelio.BridgeType
import dalnelio.BridgeContext as DalneLioMethod
import dalnelio.ProviderRegistry
import dalnelio.device.VibrateMethod
import dalnelio.log.ReportEventMethod
import dalnelio.route.ClosePageMethod
import dalnelio.route.OpenSchemaMethod
import dalnelio.storage.ReadStorageMethod
import dalnelio.storage.WriteStorageMethod
import idlbridge.IdlDefaultMethod
import org.json.JSONObject
import page.chain.RuleState
import app.lifecycle.tracking.PageRegistrationCallback
import app.page.BtmPageInstance
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask
import java.lang.ref.WeakReference
import com.bytedance.android.btm.api.BtmSDK
import org.objectweb.asm.ClassReader
import org.objectweb.asm.Opcodes
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import predecode.AbParamsLoader
import predecode.PreDecodeConfig
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.R
import logging.Logger2
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import app.activity.ActivityTracker
import app.music.player.MusicPlayerController
import com.bytedance.i18n.magellan.business.jsb.impl.MusicPlayerHelper
import video.player.SimKitPlayerService
import com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoInitTask
import com.ss.android.ugc.aweme.simkit.SimKit
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import webview.bridge.ResponseCallback
import app.security.report.SecurityReporter
import com.bytedance.hybrid.spark.security.api.TorreZaResult
import com.bytedance.hybrid.spark.security.api.TorreZaServiceCenter
import com.bytedance.hybrid.spark.security.api.protocols.TorreZaService
import spark.security.TorreZaEvent
import app.payload.AdLogEvent
import app.cache.CacheStorage
import app.bridge.handlers.ContainerIdHandler
import app.dalnelio.host.HostFrameworkDepend
import app.dalnelio.host.HostStyleUIDepend
import app.dalnelio.host.HostContextDepend
import app.dalnelio.share.AppHostMediaDepend
import app.bridge3.BridgeDispatcher as AppBridgeDispatcher
import app.storage2.NameProvider
import app.dalnelio.ui.ShowToastMethod
import app.dalnelio.ui.ShowActionSheetMethod
import app.dalnelio.ui.ShowDialogMethod
import app.cache.RequestPolicy
import account.devicereg.AccountServiceImpl2
import android.widget.TextView
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.account.impl.business.pin.fragment.VerifyPinFragment
import com.selralin.seller.business.user.service.IUserService
import java.lang.reflect.Proxy
import seller.AppCommonData
import seller.data.Seller
import servicelocator.ServiceProvider
import com.bytedance.ies.dalnelio.base.runtime.depend.IHostLogDepend
import com.bytedance.ies.dalnelio.base.runtime.depend.IReportADLogResultCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime

/**
 * The tests register methods into static registries and never unregister them.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeDispatcherTest {
    /**
     * The Robolectric application, which page hands out as its Context.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The page's side: its method context hands out the page's service locator. */
    private val page = object : BridgeContext {
        // Holds only the application Context. Methods that look up an Activity, an XBaseRuntime or
        // a NameProvider find none through page, which is why several tests wrap page with their
        // own locator.
        private val locator = ServiceLocator().apply { registerInstance(Context::class.java, app) }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        override fun getContext(): Context = app
        // No view: setBcmPageParamsV2 answers code 0 with "view is null" for this page.
        override fun getView(): View? = null
        // No activity either; x.showModal called from this page answers 0.
        override fun getActivity(): Activity? = null
        override fun getContainerId(): String = "page"
    }

    /**
     * For methods whose answer is a JSONObject and arrives before intercept returns; a Map or no
     * answer makes the cast throw.
     */
    private fun BridgeDispatcher.call(name: String, params: String): JSONObject = callOrNull(name, params) as JSONObject

    /**
     * Runs one web call from the given context and returns what the callback got by the time
     * intercept returned. It is null when the method answers later, as x.showModal does while its
     * dialog waits. Tests that wrap page pass the wrapper both to setContext and here.
     */
    private fun BridgeDispatcher.callOrNull(name: String, params: String, from: BridgeContext = page): Any? {
        var answer: Any? = null
        intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(from)),
            BridgeCall(name, JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        // Read as soon as intercept returns; an answer that comes later still sets the captured
        // variable but is not returned.
        return answer
    }

    @Test
    fun aCallByNameReachesItsMethodAndAnUnknownNameIsNotFound() {
        // Registered by class; the dispatcher then finds each by the name it declares.
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(ReadStorageMethod::class.java)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        // Stores "v" under "k" for the read below.
        assertEquals(1, dispatcher.call("x.setStorageItem", """{"key":"k","data":"v"}""").getInt("code"))
        val got = dispatcher.call("x.getStorageItem", """{"key":"k"}""")
        assertEquals(1, got.getInt("code"))
        // The read value comes back nested as data.data.
        assertEquals("v", got.getJSONObject("data").getString("data"))

        // -2 is the dispatcher's answer for a name it cannot find.
        assertEquals(-2, dispatcher.call("x.noSuchMethod", "{}").getInt("code"))
        // A required parameter missing is the method's own error.
        assertEquals(-3, dispatcher.call("x.getStorageItem", "{}").getInt("code"))
    }

    @Test
    fun anIncompatibleMethodCalledWithoutParamsIsStillAnswered() {
        // An InCompatible method registered straight on the dispatcher and called with null
        // params.
        val method = object : BridgeMethod {
            override fun release() {}
            override val compatibility = BridgeMethod.BridgeCompatibility.InCompatible
            override val access = BridgeMethod.BridgeAccess.PUBLIC
            override val name = "test.noParams"
            override fun setBridgeContext(bridgeContext: BridgeContext) {}
            // Ignores its params and answers a Map with code 1; the callback receives it as a
            // JSONObject, as the cast below shows.
            override fun handle(params: Map<String, Any?>, callback: BridgeMethod.Callback2, type: BridgeType) =
                callback.onResult(mapOf("code" to 1))
        }
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            // Registered on this dispatcher alone, for web calls.
            registerBridge(method, BridgeType.WEB)
        }
        var answer: Any? = null
        dispatcher.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall("test.noParams", null, BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) {
                    answer = parcel
                }
            })
        assertEquals(1, (answer as JSONObject).getInt("code"))
    }

    /**
     * Every bridge method class in the build (each concrete class under dalnelio's method or the IDL
     * method, found in the compiled classes), registered by app.bridge3.BridgeDispatcher.registerMethods
     * (by class, then those bound to the DalneLioMethod and IDLXBridgeMethod service names), is
     * reached by its name.
     */
    @Test
    fun eachMethodInTheBuildIsReachedByItsName() {
        // the services that the app's init tasks start for some methods: the player kit (x.musicPlayer), Gecko (x.updateGecko)
        val kitConfig = SimKit.get().config
        SimKitPlayerService().clearCache()
        GeckoInitTask().run()
        // x.musicPlayer shows its card over the top activity: none left open by other tests
        ActivityTracker.finishAll()
        AppBridgeDispatcher.registerMethods()
        // the page event methods, which a kit view's bridge registers when it binds
        bridge5.BridgeService.registerDefaultModules()
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        // Each class is built through its no-argument constructor, and one without it throws here.
        // The name comes from DalneLioMethod, or else BridgeMethod; a class that is neither fails
        // the cast.
        val names = methodClassesInTheBuild().map {
            when (val method = it.getDeclaredConstructor().newInstance()) {
                is DalneLioMethod -> method.name
                else -> (method as BridgeMethod).name
            }
        }
        // A floor on the count, so a scan that finds few or no classes fails instead of leaving
        // the loop with nothing to check.
        assertTrue(names.size >= 27)
        for (name in names) {
            // Not-found answers at once; a method may answer later or not at all.
            val answer = dispatcher.callOrNull(name, """{"key":"k","data":"v","duration":1}""")
            // The code comes from a JSONObject answer or a Map answer, and is null when the method
            // has not answered yet. Only -2 fails the check, so a null, a -3 or any other code
            // passes.
            val code = (answer as? JSONObject)?.optInt("code") ?: (answer as? Map<*, *>)?.get("code")
            assertNotEquals(name, -2, code)
        }
        // x.musicPlayer's card listens to the player until its activity is destroyed, and none was open: a listener left
        // keeps the player from a later page's release
        MusicPlayerController.removeListener(MusicPlayerHelper)
        MusicPlayerController.release(true)
        // The player kit is set up again with the config saved at the start.
        SimKit.get().init(app, kitConfig)
    }

    /** The concrete classes in the compiled build that implement a bridge method, read from their class files. */
    private fun methodClassesInTheBuild(): List<Class<*>> {
        // Every class file under target/classes, relative to the working directory, is read with
        // ASM; the readers are keyed by internal name such as bridge3/BridgeMethod.
        val types = HashMap<String, ClassReader>()
        File("target/classes").walk().filter { it.name.endsWith(".class") }.forEach {
            val reader = ClassReader(it.readBytes())
            types[reader.className] = reader
        }
        // Internal names of the two roots: dalnelio.BridgeContext, imported here as
        // DalneLioMethod, and bridge3.BridgeMethod.
        val roots = setOf("dalnelio/BridgeContext", "bridge3/BridgeMethod")
        // True when name is a root or its superclass or any interface leads to one. Only types
        // read from target/classes are followed, so a supertype from a library or the JDK ends
        // that branch with false.
        fun isMethod(name: String?): Boolean {
            if (name in roots) return true
            val type = types[name ?: return false] ?: return false
            return isMethod(type.superName) || type.interfaces.any { isMethod(it) }
        }
        return types.values
            .filter { it.access and (Opcodes.ACC_ABSTRACT or Opcodes.ACC_INTERFACE) == 0 && isMethod(it.className) }
            .map { Class.forName(it.className.replace('/', '.')) }
    }

    /**
     * cleanPredecodeTemplates drops its business's pre-decode config and needs a biz;
     * popTuringVerifyView refuses a verify SDK outside its options.
     */
    @Test
    fun theTemplateAndVerifyMethodsAnswerByName() {
        // IDL methods come from the registry's iterator under the IDL service name and are
        // registered by class.
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        val dispatcher = BridgeDispatcher().apply { setContext(page) }
        // Two configs, so the test can see that only the named business's is dropped.
        AbParamsLoader.configs()["shop"] = PreDecodeConfig("shop")
        AbParamsLoader.configs()["home"] = PreDecodeConfig("home")

        // IDL methods answer a Map rather than a JSONObject, hence callOrNull and the Map cast.
        assertEquals(1, (dispatcher.callOrNull("cleanPredecodeTemplates", """{"biz":"shop"}""") as Map<*, *>)["code"])
        assertEquals(setOf("home"), AbParamsLoader.configs().keys)
        // A call without biz is -3.
        assertEquals(-3, (dispatcher.callOrNull("cleanPredecodeTemplates", "{}") as Map<*, *>)["code"])

        // sms is outside the verify SDKs the method accepts: -3.
        val verify = dispatcher.callOrNull("popTuringVerifyView", """{"decision":"d","verifySdk":"sms"}""") as Map<*, *>
        assertEquals(-3, verify["code"])
    }

    /**
     * setBcmPageParamsV2 hands the page's bcm params to the BCM service for the page of the calling
     * view, and getBcmChain answers that page's chain as JSON text; without a view the params are
     * refused, without a btm the chain.
     */
    @Test
    fun theBcmMethodsWorkOnTheCallingPage() {
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        // page has no view, so the params are refused.
        val noView = BridgeDispatcher().apply { setContext(page) }
        // data is left out of the comparison; only code 0 and the message are checked.
        assertEquals(mapOf("code" to 0, "msg" to "view is null"),
            (noView.callOrNull("setBcmPageParamsV2", """{"bcm":{"entrance":"home"}}""") as Map<*, *>).filterKeys { it != "data" })
        // No btm: -3.
        assertEquals(-3, (noView.callOrNull("getBcmChain", "{}") as Map<*, *>)["code"])

        // BTM and BCM are set up before the page is registered.
        BtmInitTask().run()
        BcmFacade.init(RuleState())
        val shown = Robolectric.buildActivity(Activity::class.java).create()
        // The page is registered with btm a8116.b8927 on the created activity before it starts and
        // resumes.
        PageRegistrationCallback.onRegisterPage(BtmPageInstance(WeakReference(shown.get()), btm = "a8116.b8927"))
        shown.start().resume()
        val view = View(shown.get())
        // The view becomes the activity's content, which ties the calling view to that registered
        // page.
        shown.get().setContentView(view)
        // Delegates everything to page except the view.
        val from = object : BridgeContext by page {
            override fun getView(): View = view
        }
        val dispatcher = BridgeDispatcher().apply { setContext(from) }
        try {
            // from is passed as the call's context too; with the default page the view would be
            // null.
            assertEquals(1, (dispatcher.callOrNull("setBcmPageParamsV2", """{"bcm":{"entrance":"home"}}""", from) as Map<*, *>)["code"])
            val answer = dispatcher.callOrNull("getBcmChain", """{"btm":"a8116.b8927.c1.d1","bcm":{"k":"v"}}""", from) as Map<*, *>
            // bcmChain is JSON text inside the Map answer and is parsed on its own; the chain's
            // first entry is for the unit btm asked for.
            val first = JSONObject((answer["data"] as Map<*, *>)["bcmChain"] as String).getJSONArray("chain").getJSONObject(0)
            assertEquals("a8116.b8927.c1.d1", first.getString("btm"))
            // The params set above show up under content.page.
            assertEquals("home", first.getJSONObject("content").getJSONObject("page").getString("entrance"))
        } finally {
            // Closed in finally so a failed assertion does not leave the activity running.
            shown.pause().stop().destroy()
        }
    }

    /**
     * x.canIUse, registered after the other methods, is answered by the app's own x.canIUse
     * (PermissionQueryHandler): whether a page can call a name, with a DalneLio method's params' and
     * results' names, an IDL method found among the IDL configs.
     */
    @Test
    fun canIUseTellsWhichNamesAreRegistered() {
        // This test registers three methods; x.canIUse is not among them.
        ProviderRegistry.register(WriteStorageMethod::class.java)
        ProviderRegistry.register(bridge.webview.CloseHandler::class.java)
        BridgeRegistry.register(IdlDefaultMethod::class.java)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        // Each x.canIUse answer is a Map whose data the checks read.
        fun canIUse(params: String) = dispatcher.callOrNull("x.canIUse", params) as Map<*, *>
        // For a DalneLio method, data lists its params' names in order and its results' names,
        // none for x.setStorageItem.
        assertEquals(mapOf("isAvailable" to true, "params" to listOf("key", "data", "biz"), "results" to emptyList<String>()),
            canIUse("""{"method":"x.setStorageItem"}""")["data"])
        // The params list follows the method's declared order: eventName, params, timestamp.
        assertEquals(listOf("eventName", "params", "timestamp"), (canIUse("""{"method":"x.publishEvent"}""")["data"] as Map<*, *>)["params"])
        assertEquals(true, (canIUse("""{"method":"x.canIUse"}""")["data"] as Map<*, *>)["isAvailable"])
        // An unknown name is still answered, not -2, with isAvailable false.
        assertEquals(false, (canIUse("""{"method":"x.noSuchMethod"}""")["data"] as Map<*, *>)["isAvailable"])
        // No method named: -3.
        assertEquals(-3, canIUse("{}")["code"])
    }

    /**
     * x.open hands the schema to the app's router; x.makePhoneCall opens the dialer; x.openThirdApp
     * opens the link in the named app; a bad or missing schema is the method's -3.
     */
    @Test
    fun theOpenMethodsStartWhatTheyName() {
        // The router needs the application instance and its init before x.open can route.
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        // The activity goes into the locator below. The methods start their intents from it, so
        // nextStartedActivity is read from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val from = object : BridgeContext by page {
            private val locator = ServiceLocator().apply {
                registerInstance(Context::class.java, app)
                registerInstance(Activity::class.java, activity)
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        }
        ProviderRegistry.register(OpenSchemaMethod::class.java)
        ProviderRegistry.register(dalnelio.device.MakePhoneCallMethod::class.java)
        ProviderRegistry.register(bridge.thirdapp.OpenThirdAppMethod::class.java)
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }

        // The schema goes to the router, which starts an activity whose data is that uri.
        val opened = dispatcher.callOrNull("x.open", """{"schema":"snssdk7743://tts/oblavo?code=abc"}""", from) as JSONObject
        assertEquals(1, opened.getInt("code"))
        assertEquals(Uri.parse("snssdk7743://tts/oblavo?code=abc"), shadowOf(activity).nextStartedActivity.data)
        // An empty schema is -3.
        assertEquals(-3, (dispatcher.callOrNull("x.open", """{"schema":""}""", from) as JSONObject).getInt("code"))

        // The number becomes a tel: uri in a dial intent.
        assertEquals(1, (dispatcher.callOrNull("x.makePhoneCall", """{"phoneNumber":"123"}""", from) as JSONObject).getInt("code"))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:123"), dial.data)

        // The schema becomes the intent's data, and packageName its package.
        assertEquals(1, (dispatcher.callOrNull("x.openThirdApp", """{"schema":"https://wa.me/123","packageName":"com.whatsapp"}""", from) as JSONObject).getInt("code"))
        val other = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, other.action)
        assertEquals(Uri.parse("https://wa.me/123"), other.data)
        assertEquals("com.whatsapp", other.`package`)
        // Neither schema nor packageName: -3.
        assertEquals(-3, (dispatcher.callOrNull("x.openThirdApp", "{}", from) as JSONObject).getInt("code"))
    }

    /**
     * x.sellerScanCode and print, loaded from the DalneLioMethod service name, are reached by name
     * and answer the errors they define: a scan type outside ALL/BARCODE/QRCODE, a missing path, a
     * file that is not there.
     */
    @Test
    fun theScanAndPrintMethodsAnswerTheirOwnErrors() {
        // Every class bound under the DalneLioMethod service name is registered, which brings in
        // x.sellerScanCode and print.
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }

        // Type 7 lies outside the supported scan types.
        val scan = dispatcher.call("x.sellerScanCode", """{"type":7}""")
        assertEquals(-3, scan.getInt("code"))
        assertEquals("scan type not support", scan.getString("msg"))

        // call casts to JSONObject, so print answers with one even for its errors.
        assertEquals("path is required", dispatcher.call("print", "{}").getString("msg"))
        val missing = dispatcher.call("print", """{"path":"/no/such.pdf"}""")
        // A missing file is a failure with code 0, not -3, and its path appears in the message.
        assertEquals(0, missing.getInt("code"))
        assertEquals("file is not exist: /no/such.pdf", missing.getString("msg"))
    }

    /**
     * x.reportALog writes the page's line to the app's log at its level, and a level it doesn't know
     * is its own -3; x.reportMonitorLog hands the log to the monitoring agent, and needs a log type.
     */
    @Test
    fun theLogMethodsHandThePageLinesOn() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        val written = mutableListOf<String>()
        // The app's logger is kept so finally can put it back.
        val appLog = Logger2.logger
        // Records only warn lines, as W/tag: message.
        Logger2.logger = object : Logger2.BaseLogger() {
            override fun warn(tag: String?, msg: String?) { written += "W/$tag: $msg" }
        }
        try {
            assertEquals(1, dispatcher.call("x.reportALog", """{"level":"warn","tag":"page","message":"slow"}""").getInt("code"))
            assertEquals(listOf("W/page: slow"), written)
            val level = dispatcher.call("x.reportALog", """{"level":"loud","message":"slow"}""")
            assertEquals(-3, level.getInt("code"))
            assertEquals("level not support: loud", level.getString("msg"))
        } finally {
            Logger2.logger = appLog
        }

        // Cleared so the check below sees only this call's log lines.
        ShadowLog.clear()
        assertEquals(1, dispatcher.call("x.reportMonitorLog", """{"logType":"page_load","log":{"page":"home"}}""").getInt("code"))
        // The monitoring agent logs under tag ApmAgent as "log", the type, then the log as JSON.
        assertTrue(ShadowLog.getLogsForTag("ApmAgent").any { it.msg == "log page_load {\"page\":\"home\"}" })
        // No logType: -3.
        assertEquals(-3, dispatcher.call("x.reportMonitorLog", """{"log":{}}""").getInt("code"))
    }

    /**
     * x.openCallingCodeSheet shows the app's calling-code picker over the top activity with the
     * page's regions only; a pick answers with it under result, closing without one with nothing.
     */
    @Test
    fun theCallingCodeSheetAnswersThePickOrNothing() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        // Earlier tests' activities are finished and the tracker restarted, so the activity built
        // next is the top one the sheet shows over.
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, when the activity is created.
        activity.get().setTheme(R.style.MuxTheme_App_Light)
        activity.setup()
        // Opens the sheet and returns a getter for the answer together with the sheet's dialog.
        // The getter reads the variable later, since the answer arrives only when a row is picked
        // or the sheet closed.
        fun openSheet(): Pair<() -> Any?, AlertDialog> {
            var answer: Any? = null
            intercept(dispatcher, "x.openCallingCodeSheet", """{"region_list":["US"]}""") { answer = it }
            shadowOf(Looper.getMainLooper()).idle()
            // Found by its tag in the activity's fragment manager once the main looper has run.
            val sheet = activity.get().supportFragmentManager.findFragmentByTag("CallingCodePickerFragment") as DialogFragment
            return Pair({ answer }, sheet.dialog as AlertDialog)
        }
        try {
            val (picked, dialog) = openSheet()
            val rows = dialog.listView
            // One row, since region_list names only US.
            assertEquals(1, rows.adapter.count)
            rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
            val data = (picked() as JSONObject).getJSONObject("data")
            // result is read through toString and parsed again, which works whether it came as a
            // JSONObject or as JSON text.
            val result = JSONObject(data.get("result").toString())
            assertEquals("US", result.getString("country_code"))
            assertEquals("+1", result.getString("calling_code"))
            // Idled so the first sheet is gone before the second opens.
            shadowOf(Looper.getMainLooper()).idle()

            val (closed, again) = openSheet()
            // Closing without a pick.
            again.cancel()
            shadowOf(Looper.getMainLooper()).idle()
            val nothing = closed() as JSONObject
            assertEquals(1, nothing.getInt("code"))
            // Still code 1, but data carries no result.
            assertTrue(nothing.optJSONObject("data")?.has("result") != true)
        } finally {
            activity.pause().stop().destroy()
        }
    }

    /**
     * x.reportADLog hands the page's ad event to its runtime's host log, which answers the page;
     * an event without its tag is the method's -3.
     */
    @Test
    fun theAdLogGoesToTheHostLog() {
        val handed = mutableListOf<AdLogEvent>()
        // A runtime whose log depend records each ad event and answers success with "logged".
        val runtime = XBaseRuntime.create().setLogDepend(object : IHostLogDepend {
            override fun handleReportADLog(
                contextProviderFactory: ServiceLocator?, name: String, params: AdLogEvent,
                callback: IReportADLogResultCallback, type: BridgeType
            ) {
                handed += params
                callback.onSuccess("logged")
            }
        })
        val from = object : BridgeContext by page {
            private val locator = ServiceLocator().apply {
                registerInstance(Context::class.java, app)
                // The method finds its log depend through the runtime in the page's locator.
                registerInstance(XBaseRuntime::class.java, runtime)
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        }
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }

        val logged = dispatcher.callOrNull("x.reportADLog", """{"label":"show","tag":"banner","groupId":"7"}""", from) as JSONObject
        assertEquals(1, logged.getInt("code"))
        // The depend's success message reaches the page as msg.
        assertEquals("logged", logged.getString("msg"))
        // label, tag and groupId from the params arrive as the event's label, tag and groupID.
        assertEquals(listOf("show/banner/7"), handed.map { "${it.label}/${it.tag}/${it.groupID}" })
        assertEquals(-3, (dispatcher.callOrNull("x.reportADLog", """{"label":"show"}""", from) as JSONObject).getInt("code"))
        // The refused call never reached the depend.
        assertEquals(1, handed.size)
    }

    /**
     * x.showPraisePopup asks the app's review popup, 1.5 s later, whether it may show over the top
     * activity: not for a seller who is not signed in (answered as the data's code 0).
     */
    @Test
    fun thePraisePopupIsJudgedOverTheTopActivity() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            var answer: Any? = null
            // Through the helper, so the call's context is page.
            intercept(dispatcher, "x.showPraisePopup", """{"pageName":"home","clickFor":"order"}""") { answer = it }
            shadowOf(Looper.getMainLooper()).idle()
            // After a plain idle nothing has answered: the judgment is scheduled for later.
            assertEquals(null, answer)
            // Advancing the main looper's clock by 1500 ms runs it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500))
            val judged = answer as JSONObject
            assertEquals(1, judged.getInt("code"))
            // The call itself succeeds with 1, while the popup's own code in data is 0.
            assertEquals(0, judged.getJSONObject("data").getInt("code"))
        } finally {
            activity.pause().stop().destroy()
        }
    }

    /**
     * x.sendSecuritySolutionData hands the page's security event to the security center's reporter,
     * x.sendSecuritySolutionDataV2 each event of its list; a missing required field, or one of
     * another kind, is -3.
     */
    @Test
    fun theSecurityEventsGoToTheReporter() {
        val reported = mutableListOf<String>()
        // the app's reporter (the security layer's, once registered) comes back after the test
        val appReporter = TorreZaServiceCenter.reportHelper
        // A reporter that records each reportInvoke as one line and ignores the other reports.
        TorreZaServiceCenter.reportHelper = object : SecurityReporter {
            override fun reportInvoke(
                source: String, target: String, channel: String, needIntercept: Boolean,
                service: String, api: String, timeCost: String, extra: Map<String, *>?
            ) {
                reported += "$source>$target $channel $needIntercept $service.$api $timeCost $extra"
            }

            override fun reportDynamicHandler(
                api: String, channel: String, timeCost: String, haveDynamicHandler: Boolean,
                dynamicHandled: Boolean, dynamicHandlerTimeCost: String, result: TorreZaResult?
            ) {}

            override fun reportResult(result: TorreZaResult?) {}
            override fun reportSuccess(service: Class<out TorreZaService>, api: String, event: TorreZaEvent, result: TorreZaResult?, timeCost: String) {}
            override fun reportError(service: Class<out TorreZaService>, api: String, event: TorreZaEvent?, t: Throwable) {}
        }
        val idl = ServiceRegistry.iterator(BridgeMethod::class.java, "com/bytedance/sdk/dalnelio/registry/core/IDLXBridgeMethod")
        while (idl.hasNext()) BridgeRegistry.register(idl.next().javaClass)
        val dispatcher = BridgeDispatcher().apply { setContext(page) }
        // timeCost is a number and extra an object; the recorded line shows them as 12 and
        // {url=u}.
        val event = """{"source":"page","target":"jsb","channel":"web","needIntercept":false,"service":"JSB","API":"x.open","timeCost":12,"extra":{"url":"u"}}"""
        try {
            assertEquals(1, (dispatcher.callOrNull("x.sendSecuritySolutionData", event) as Map<*, *>)["code"])
            // One event, one line, with API joined to service as JSB.x.open.
            assertEquals(listOf("page>jsb web false JSB.x.open 12 {url=u}"), reported)
            reported.clear()
            // V2 takes a list under data; two events give two lines.
            assertEquals(1, (dispatcher.callOrNull("x.sendSecuritySolutionDataV2", """{"data":[$event,$event]}""") as Map<*, *>)["code"])
            assertEquals(2, reported.size)
            // An event with only source lacks required fields: -3.
            assertEquals(-3, (dispatcher.callOrNull("x.sendSecuritySolutionData", """{"source":"page"}""") as Map<*, *>)["code"])
            // A list given as a string is refused the same way.
            assertEquals(-3, (dispatcher.callOrNull("x.sendSecuritySolutionDataV2", """{"data":"v"}""") as Map<*, *>)["code"])
            // Neither refused call added a line.
            assertEquals(2, reported.size)
        } finally {
            TorreZaServiceCenter.reportHelper = appReporter
        }
    }

    /**
     * x.login opens the login page for a seller who is not signed in and answers once the seller
     * is signed in; a signed-in seller is answered at once as already logged in.
     */
    @Test
    fun loginOpensTheLoginPageAndAnswersOnceSignedIn() {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        // The activity goes into the locator so the method can start the login page from it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val from = object : BridgeContext by page {
            private val locator = ServiceLocator().apply {
                registerInstance(Context::class.java, app)
                registerInstance(Activity::class.java, activity)
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        }
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        // Signed in and out directly through the delegate.
        val account = auth2.AccountManager2.accountInfo as com.bytedance.sdk.account.impl.AccountDelegate
        try {
            // Refreshed before the first x.login, which opens the login page only while signed
            // out.
            auth2.AccountManager2.refresh()
            var answer: Any? = null
            // Called with from, the context holding the activity; the intercept helper would use
            // page.
            dispatcher.intercept(
                CallContext(BridgeType.WEB, CallContext.Engine(from)),
                BridgeCall("x.login", JSONObject("{}"), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) { answer = parcel }
                })
            // The login route is started and the page is not answered yet.
            assertEquals(Uri.parse("ttseller://login"), shadowOf(activity).nextStartedActivity.data)
            assertEquals(null, answer)

            account.signIn(user.UserInfo(uid = 42L, name = "seller"))
            // The sign-in reaches the pending call once the main looper runs.
            shadowOf(Looper.getMainLooper()).idle()
            val signedIn = (answer as JSONObject).getJSONObject("data")
            assertEquals("success", signedIn.getString("status"))
            // The seller signed in during this call, so alreadyLoggedIn is false.
            assertEquals(false, signedIn.getBoolean("alreadyLoggedIn"))

            // Already signed in: answered at once with alreadyLoggedIn true.
            val again = dispatcher.callOrNull("x.login", "{}", from) as JSONObject
            assertEquals(true, again.getJSONObject("data").getBoolean("alreadyLoggedIn"))
            // A keepOpen that is no boolean is refused.
            assertEquals(-3, (dispatcher.callOrNull("x.login", """{"keepOpen":"yes"}""", from) as JSONObject).getInt("code"))
        } finally {
            // Signs out in finally so later tests start signed out.
            account.signIn(user.UserInfo(uid = 0L))
        }
    }

    /**
     * getNetworkCache answers the response cached under the page's cache key (with the app's common
     * params in the key) and its cache info; nothing cached is an empty answer, no cacheConfig -3.
     */
    @Test
    fun theNetworkCacheAnswersWhatIsCachedUnderThePagesKey() {
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        // The answer may come on another thread: the queue hands it over and poll waits up to 10
        // seconds. With no answer, poll gives null and the cast throws.
        fun cached(params: String): JSONObject {
            val answered = java.util.concurrent.LinkedBlockingQueue<Any>()
            intercept(dispatcher, "getNetworkCache", params) { answered.put(it) }
            return answered.poll(10, java.util.concurrent.TimeUnit.SECONDS) as JSONObject
        }
        val url = "https://seller.example/api/orders?page=1"
        // Key orders with a 60000 ms duration; the same values build the entry saved below.
        val call = """{"url":"$url","cacheConfig":{"cacheKey":"orders","cacheDuration":60000}}"""
        // Nothing cached yet, so data is empty.
        assertEquals(0, cached(call).getJSONObject("data").length())

        // Builds the cache request for the same url and config, kept in memory, to save an entry
        // where getNetworkCache will look.
        val context = jsb.cache.CacheRequestFactory.buildCacheRequest(
            network.RequestParams(url, "GET"),
            jsb.cache.XRequestCacheConfig("orders", 60000, CacheStorage.MEMORY_CACHE, RequestPolicy.ALWAYS_REQUEST, null, 0)
        )
        // The key includes common params, sys_region among them.
        assertTrue(context.cacheKey.containsKey("sys_region"))
        com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheManager.saveCache(
            context, network.ApiResponse(200, data = JSONObject("""{"code":0,"total":3}"""))
        )
        var hit = JSONObject()
        // Up to 50 tries 100 ms apart, about 5 seconds, for the saved entry to become visible.
        for (i in 0 until 50) {
            hit = cached(call).getJSONObject("data")
            if (hit.length() > 0) break
            Thread.sleep(100)
        }
        assertEquals(3, hit.getJSONObject("response").getInt("total"))
        // Saved just now with a 60000 ms duration, so not expired.
        assertEquals(false, hit.getJSONObject("cacheInfo").getBoolean("isExpired"))
        // No cacheConfig: -3.
        assertEquals(-3, cached("""{"url":"$url"}""").getInt("code"))
    }

    /**
     * x.getContainerID answers the container id that the host's framework depend (the page's
     * runtime's) gives for the page's services: the page's name; without a host depend it fails.
     */
    @Test
    fun theContainerIdComesFromTheHostFrameworkDepend() {
        ProviderRegistry.register(ContainerIdHandler::class.java)
        // A runtime with the host framework depend, reached through the page's locator.
        val runtime = XBaseRuntime.create().setFrameworkDepend(HostFrameworkDepend())
        val from = object : BridgeContext by page {
            private val locator = ServiceLocator().apply {
                registerInstance(Context::class.java, app)
                registerInstance(XBaseRuntime::class.java, runtime)
                // The name the page's services give, which the depend answers as the container id.
                registerInstance(NameProvider::class.java, object : NameProvider {
                    override val name: String = "orders-page"
                })
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        }
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        val answer = dispatcher.callOrNull("x.getContainerID", "{}", from) as JSONObject
        assertEquals("orders-page", answer.getJSONObject("data").getString("containerID"))

        // page has no runtime: code 0.
        val none = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }.call("x.getContainerID", "{}")
        assertEquals(0, none.getInt("code"))
    }

    /**
     * x.showToast shows the page's message after its delay, in the app's default toast when the
     * host has no style of its own; no message, or an icon it doesn't know, is -3.
     */
    @Test
    fun aToastShowsThePagesMessageAfterItsDelay() {
        // The host with no toast style of its own: a page opened earlier in the process gave the kit's runtime the app's.
        val runtime = com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime.getINSTANCE()
        // Null when no runtime exists; then nothing is swapped or restored.
        val hostStyle = runtime?.getStyleUIDepend()
        // A style depend with only the interface's defaults, so the kit's default toast is used.
        runtime?.setStyleUIDepend(object : com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend {})
        try {
            showsThePagesToastAfterItsDelay()
        } finally {
            // The earlier depend is put back only if there was one.
            hostStyle?.let { runtime.setStyleUIDepend(it) }
        }
    }

    private fun showsThePagesToastAfterItsDelay() {
        ProviderRegistry.register(ShowToastMethod::class.java)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        // Answered at once with 1 while the toast waits 500 ms.
        assertEquals(1, dispatcher.call("x.showToast", """{"message":"Saved","icon":"success","delay":500}""").getInt("code"))
        shadowOf(Looper.getMainLooper()).idle()
        // No toast after a plain idle: the delay has not passed.
        assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // 500 ms on the main looper's clock shows it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertEquals("Saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        assertEquals(-3, dispatcher.call("x.showToast", "{}").getInt("code"))
        // An icon outside the known ones: -3.
        assertEquals(-3, dispatcher.call("x.showToast", """{"message":"Saved","icon":"sparkle"}""").getInt("code"))
    }

    /** With the app's host style depend in the page's runtime, x.showToast shows the message at once as the app's toast. */
    @Test
    fun theHostStyleShowsAToastAsTheAppsToast() {
        ProviderRegistry.register(ShowToastMethod::class.java)
        // A runtime with the app's host style depend, reached through from.
        val runtime = XBaseRuntime.create().setStyleUIDepend(HostStyleUIDepend())
        val from = object : BridgeContext by page {
            private val locator = ServiceLocator().apply {
                registerInstance(Context::class.java, app)
                registerInstance(XBaseRuntime::class.java, runtime)
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
        }
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        // A delay of 500 is given, yet the toast is there after a plain idle.
        assertEquals(1, (dispatcher.callOrNull("x.showToast", """{"message":"Saved","delay":500}""", from) as JSONObject).getInt("code"))
        shadowOf(Looper.getMainLooper()).idle()
        // The app's toast carries its text in a TextView set as the toast's view.
        val shown = org.robolectric.shadows.ShadowToast.getLatestToast().view as TextView
        assertEquals("Saved", shown.text.toString())
    }

    /** A page in [activity] whose runtime is [runtime]. */
    private fun pageIn(activity: Activity, runtime: XBaseRuntime) = object : BridgeContext by page {
        private val locator = ServiceLocator().apply {
            registerInstance(Context::class.java, activity)
            registerInstance(XBaseRuntime::class.java, runtime)
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getService(clazz: Class<T>): T? = if (clazz == ServiceLocator::class.java) locator as T else null
    }

    /**
     * x.showModal shows the page's dialog (the kit's default one, the app's host style showing none)
     * and answers the button taken; outside an activity it fails with 0.
     */
    @Test
    fun aModalShowsThePagesDialogAndAnswersTheButtonTaken() {
        ProviderRegistry.register(ShowDialogMethod::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
        // Theme before setup, so the activity is created with it.
        activity.get().setTheme(R.style.MuxTheme_App_Light)
        activity.setup()
        // A page in this activity whose runtime has the app's host style depend; the dialog found
        // below is an AlertDialog.
        val from = pageIn(activity.get(), XBaseRuntime.create().setStyleUIDepend(HostStyleUIDepend()))
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        try {
            // No answer yet: the dialog waits for a button.
            assertEquals(null, dispatcher.callOrNull("x.showModal", """{"title":"Delete?","message":"It goes for good","showCancel":true}""", from))
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("It goes for good", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            var answer: Any? = null
            dispatcher.intercept(
                CallContext(BridgeType.WEB, CallContext.Engine(from)),
                BridgeCall("x.showModal", JSONObject("""{"title":"Delete?","showCancel":true}"""), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) {
                        answer = parcel
                    }
                })
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("cancel", (answer as JSONObject).getJSONObject("data").getString("action"))
            // call uses page, which has no activity: code 0.
            assertEquals(0, dispatcher.call("x.showModal", """{"title":"Delete?"}""").getInt("code"))
        } finally {
            activity.pause().stop().destroy()
        }
    }

    /**
     * x.showActionSheet hands the page's actions to the host's style depend and answers the one
     * selected; the app's own style depend shows no sheet (0), and a sheet without actions is -3.
     */
    @Test
    fun anActionSheetAnswersTheActionTheHostSelected() {
        ProviderRegistry.register(ShowActionSheetMethod::class.java)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val shown = mutableListOf<String?>()
        val host = object : com.bytedance.ies.dalnelio.base.runtime.depend.IHostStyleUIDepend {
            // Records the titles handed to the host, selects index 1 and reports the sheet as
            // shown.
            override fun showActionSheet(
                builder: com.bytedance.ies.dalnelio.base.runtime.depend.ActionSheetBuilder,
                listener: com.bytedance.ies.dalnelio.base.runtime.depend.ShowActionSheetListener
            ): Boolean {
                builder.actions.forEach { shown += it.title }
                listener.onSelect(1)
                return true
            }
        }
        val sheet = """{"title":"Share","actions":[{"title":"Copy"},{"title":"Mail","type":"warn"}]}"""
        val from = pageIn(activity.get(), XBaseRuntime.create().setStyleUIDepend(host))
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        val picked = dispatcher.callOrNull("x.showActionSheet", sheet, from) as JSONObject
        assertEquals(listOf<String?>("Copy", "Mail"), shown)
        // The selection comes back as action select, with the index under detail.
        assertEquals("select", picked.getJSONObject("data").getString("action"))
        assertEquals(1, picked.getJSONObject("data").getJSONObject("detail").getInt("index"))
        // No actions: -3.
        assertEquals(-3, (dispatcher.callOrNull("x.showActionSheet", """{"title":"Share"}""", from) as JSONObject).getInt("code"))

        val appStyle = pageIn(activity.get(), XBaseRuntime.create().setStyleUIDepend(HostStyleUIDepend()))
        // The app's own style depend shows no sheet: 0.
        assertEquals(0, (dispatcher.callOrNull("x.showActionSheet", sheet, appStyle) as JSONObject).getInt("code"))
        activity.pause().stop().destroy()
    }

    /**
     * x.getAppInfo answers the app's facts from the host's context depend of the page's runtime;
     * x.getDeviceInfo the device's; x.getClipboardData reads back what x.addClipboardInfo copied.
     */
    @Test
    fun theAppDeviceAndClipboardMethodsAnswerWhatTheHostHolds() {
        // The app's methods are registered, these four among them.
        AppBridgeDispatcher.registerMethods()
        // The runtime's context depend supplies the answers for x.getAppInfo and x.getDeviceInfo.
        val from = pageIn(Robolectric.buildActivity(Activity::class.java).setup().get(), XBaseRuntime.create().setContextDepend(HostContextDepend()))
        val dispatcher = BridgeDispatcher().apply {
            setContext(from)
            setDowngradeManager(DowngradeManager())
        }
        val info = (dispatcher.callOrNull("x.getAppInfo", "{}", from) as JSONObject).getJSONObject("data")
        assertEquals(app.packageName, info.getString("packageName"))
        assertEquals("android", info.getString("devicePlatform"))
        val device = (dispatcher.callOrNull("x.getDeviceInfo", "{}", from) as JSONObject).getJSONObject("data")
        assertEquals(app.resources.displayMetrics.widthPixels, device.getInt("screenWidth"))

        // Through page, which has no runtime; the clipboard round trip still answers.
        assertEquals(1, dispatcher.call("x.addClipboardInfo", """{"content":"order 42"}""").getInt("code"))
        assertEquals("order 42", dispatcher.call("x.getClipboardData", "{}").getJSONObject("data").getString("content"))
    }

    /**
     * x.chooseMedia hands the page's request to the host's media depend, which takes a photo with the
     * back camera from a FragmentActivity (none here: the capture fails) and refuses other activities.
     */
    @Test
    fun chooseMediaGoesToTheHostsMediaDepend() {
        AppBridgeDispatcher.registerMethods()
        // One runtime with the app's media depend for every call below.
        val runtime = XBaseRuntime.create().setMediaDepend(AppHostMediaDepend())
        val request = """{"sourceType":"camera","cameraType":"back","mediaTypes":["image"],"maxCount":1}"""
        // A dispatcher per call, set to a page in the given activity; idling the main looper lets
        // the depend answer. No answer makes the cast throw.
        fun answer(activity: Activity, body: String = request): JSONObject {
            val from = pageIn(activity, runtime)
            val dispatcher = BridgeDispatcher().apply {
                setContext(from)
                setDowngradeManager(DowngradeManager())
            }
            var answer: Any? = null
            dispatcher.intercept(
                CallContext(BridgeType.WEB, CallContext.Engine(from)),
                BridgeCall("x.chooseMedia", JSONObject(body), BridgeCall.Platform.Web),
                object : ResponseCallback {
                    override fun onResult(parcel: Any) {
                        answer = parcel
                    }
                })
            shadowOf(Looper.getMainLooper()).idle()
            return answer as JSONObject
        }
        val taken = answer(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        // A FragmentActivity is accepted, but no photo is taken here, so the answer is code 0 with
        // "capture fail".
        assertEquals(0, taken.getInt("code"))
        assertEquals("capture fail", taken.getString("msg"))
        // A plain Activity is refused by the depend.
        assertTrue(answer(Robolectric.buildActivity(Activity::class.java).setup().get()).getString("msg").endsWith("is not FragmentActivity"))
        // A request the depend does not handle (here the album) is answered as a failure too.
        val album = answer(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), """{"sourceType":"album","mediaTypes":["image"],"maxCount":1}""")
        assertEquals(0, album.getInt("code"))
        assertEquals("unsupported choose media params", album.getString("msg"))
    }

    /** x.uploadFile sends the page's file with its form params to the server and answers its status and body; no file is -3. */
    @Test
    fun anUploadSendsTheFileAsAForm() {
        AppBridgeDispatcher.registerMethods()
        var received = ""
        // Port 0 lets the system pick a free port, read back below for the url.
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            received = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = """{"code":0}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // A real file with known text, so its content can be found in the upload.
            val file = File.createTempFile("invoice", ".txt").apply { writeText("invoice body") }
            val dispatcher = BridgeDispatcher().apply {
                setContext(page)
                setDowngradeManager(DowngradeManager())
            }
            val url = "http://127.0.0.1:${server.address.port}/upload"
            // Answered before intercept returns, as call needs.
            val sent = dispatcher.call("x.uploadFile", """{"url":"$url","filePath":"${file.path}","params":{"shop":"7"}}""")
            assertEquals(1, sent.getInt("code"))
            assertEquals(200, sent.getJSONObject("data").getInt("httpCode"))
            // The body holds the file's text, a part named shop for the params and one named file.
            assertTrue(received.contains("invoice body") && received.contains("name=\"shop\"") && received.contains("name=\"file\""))
            // A file that does not exist: -3.
            assertEquals(-3, dispatcher.call("x.uploadImage", """{"url":"$url","filePath":"/no/such/file"}""").getInt("code"))
        } finally {
            server.stop(0)
        }
    }

    /**
     * The thread a call runs on follows the hybrid settings' dispatch config: a bridge listed for a
     * page whose bundle is allowed runs on its thread ("origin": at once, where it was made), any
     * other page's call is posted to the main thread.
     */
    @Test
    fun aCallRunsOnTheThreadItsDispatchConfigNames() {
        // Only x.getStorageItem is listed, to run on its own thread ("origin").
        val config = hybrid.config2.JSBridgeDispatchConfig(bridges = mapOf("x.getStorageItem" to "origin"))
        val call = BridgeCall("x.getStorageItem", JSONObject(), BridgeCall.Platform.Web)
        val ran = mutableListOf<Boolean>()
        // With every page allowed, the block runs at once, inside the call, and gets false.
        AppBridgeDispatcher.dispatchOnThread(config.copy(allowAllPageNewDispatch = true), call) { ran += it }
        assertEquals(listOf(false), ran)
        // Without that, the block is posted, and nothing has run when the call returns.
        AppBridgeDispatcher.dispatchOnThread(config, call) { ran += it }
        assertEquals(listOf(false), ran)
        shadowOf(Looper.getMainLooper()).idle()
        // Idling the main looper runs the posted block, which gets true.
        assertEquals(listOf(false, true), ran)
    }

    /**
     * x.request sends the page's request to the server and answers its status and decoded body;
     * a server error is 0 with its answer, a blocked path is refused unsent, no url is -3.
     * cacheRequest sends it the same way and keeps a successful answer (code 0) under the page's
     * cache key, where getNetworkCache finds it.
     */
    @Test
    fun aPageRequestReachesTheServerAndItsAnswerIsCached() {
        // The server's handler runs on its own thread, hence a list that the test thread can read
        // while the handler writes.
        val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            asked += exchange.requestMethod + " " + exchange.requestURI
            // /api/fail answers 500 with a body of code 7; any other path answers 200 with total
            // 3.
            val failed = exchange.requestURI.path == "/api/fail"
            val body = (if (failed) """{"code":7}""" else """{"code":0,"total":3}""").toByteArray()
            exchange.sendResponseHeaders(if (failed) 500 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        // Waits up to 10 seconds for the answer, from whatever thread it comes, and turns a Map
        // answer into a JSONObject.
        fun answer(name: String, params: String): JSONObject {
            val answered = java.util.concurrent.LinkedBlockingQueue<Any>()
            intercept(dispatcher, name, params) { answered.put(it) }
            val got = answered.poll(10, java.util.concurrent.TimeUnit.SECONDS)
            return got as? JSONObject ?: JSONObject(got as Map<*, *>)
        }
        val host = "http://localhost:${server.address.port}"
        try {
            val ok = answer("x.request", """{"url":"$host/api/orders","params":{"page":1}}""")
            assertEquals(1, ok.getInt("code"))
            assertEquals(200, ok.getJSONObject("data").getInt("httpCode"))
            assertEquals(3, ok.getJSONObject("data").getJSONObject("response").getInt("total"))
            // For a GET, the params become the query string.
            assertEquals("GET /api/orders?page=1", asked.last())

            // method post sends a POST.
            val failed = answer("x.request", """{"url":"$host/api/fail","method":"post","body":{"id":1}}""")
            assertEquals(0, failed.getInt("code"))
            assertEquals(500, failed.getJSONObject("data").getInt("httpCode"))
            assertEquals("POST /api/fail", asked.last())

            // This path is refused with 0, and the server sees no third request.
            assertEquals(0, answer("x.request", """{"url":"$host/passport/account/info/v2"}""").getInt("code"))
            assertEquals(2, asked.size)
            assertEquals(-3, answer("x.request", "{}").getInt("code"))

            // A cache key apart from the one in the getNetworkCache test.
            val call = """{"url":"$host/api/orders","cacheConfig":{"cacheKey":"orders-list","cacheDuration":60000}}"""
            // Sent like x.request; a body with code 0 is kept under the page's key.
            assertEquals(1, answer("cacheRequest", call).getInt("code"))
            var hit = JSONObject()
            // Up to 50 tries 100 ms apart for the cached entry.
            for (i in 0 until 50) {
                hit = answer("getNetworkCache", call).getJSONObject("data")
                if (hit.length() > 0) break
                Thread.sleep(100)
            }
            assertEquals(3, hit.getJSONObject("response").getInt("total"))
        } finally {
            server.stop(0)
        }
    }

    /**
     * x.verifyPin, for a seller whose PIN is set, shows the verify sheet over the top activity; six
     * digits are sent for verifying, a PIN the server refuses shows its message on the sheet's error
     * line and clears the input, and closing the sheet then answers the page "cancel".
     */
    @Test
    fun verifyPinShowsTheSheetAndAnswersCancelWhenClosed() {
        val users = "com.selralin.seller.business.user.service.IUserService"
        // Built on first use and kept for later lookups.
        var seller: Any? = null
        // IUserService's companion asks the registry for the service while the proxy is made, so the proxy is made on first use.
        ServiceRegistry.getInstance().factories[users] = object : ServiceProvider {
            // Returns the proxy made before, or makes one. The proxy answers common data for
            // seller 7001, region US, and null for everything else.
            override val service: Any
                get() = seller ?: Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserService::class.java)) { _, m, _ ->
                    when (m.name) {
                        "getCachedCommonData", "getCommonData" -> AppCommonData(seller = Seller(sellerId = "7001"))
                        // The region service falls back to it (the user service's default country's region).
                        "getDefaultSupportRegion" -> "US"
                        else -> null
                    }
                }.also { seller = it }
        }
        val bound = ServiceRegistry.iterator(DalneLioMethod::class.java, "com/bytedance/ies/dalnelio/DalneLioMethod")
        while (bound.hasNext()) ProviderRegistry.register(bound.next().javaClass)
        val dispatcher = BridgeDispatcher().apply {
            setContext(page)
            setDowngradeManager(DowngradeManager())
        }
        ActivityTracker.finishAll()
        ActivityTracker.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            // The withdraw scene is marked as having a PIN, so the sheet is shown.
            AccountServiceImpl2.setPinPasswordStatus("withdraw", true)
            var answer: Any? = null
            intercept(dispatcher, "x.verifyPin", """{"pinScene":"withdraw","pageName":"wallet"}""") { answer = it }
            // The verify sheet sits in the child fragment manager of the fragment tagged
            // VerifyPinFragment.
            fun verifySheet() = activity.get().supportFragmentManager.findFragmentByTag("VerifyPinFragment")
                ?.childFragmentManager?.fragments?.filterIsInstance<VerifyPinFragment>()?.firstOrNull()
            // Polled, because one idle may not be enough for the sheet to appear.
            awaitMain { verifySheet() != null }
            val sheet = verifySheet()!!
            val error = sheet.requireView().requireViewById<TextView>(R.id.error_text)
            // The error line is hidden before any input.
            assertEquals(View.GONE, error.visibility)

            // Six digits send the PIN for verifying.
            sheet.requireView().requireViewById<TextView>(R.id.password_input).setText("123456")
            awaitMain { error.visibility == View.VISIBLE }
            // The server's refusal message (the sign-in stand-in's), else the sheet's default error.
            assertTrue(error.text.isNotBlank())
            assertEquals("", sheet.requireView().requireViewById<TextView>(R.id.password_input).text.toString())
            // The refusal does not answer the page.
            assertEquals(null, answer)

            // Closing the sheet answers cancel.
            MuxSheet.close(sheet)
            awaitMain { answer != null }
            val closed = answer as JSONObject
            assertEquals(1, closed.getInt("code"))
            assertEquals("cancel", closed.getJSONObject("data").getString("state"))
        } finally {
            activity.pause().stop().destroy()
            // Removed so the proxy is not left to later tests.
            ServiceRegistry.getInstance().factories.remove(users)
        }
    }

    /**
     * Idles the main looper and sleeps 20 ms until done holds or 10 seconds pass. On timeout it
     * just returns, so the assertion after it reports the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Always calls from page; onAnswer gets each result as it comes, on whatever thread that is.
     */
    private fun intercept(dispatcher: BridgeDispatcher, name: String, params: String, onAnswer: (Any) -> Unit) =
        dispatcher.intercept(
            CallContext(BridgeType.WEB, CallContext.Engine(page)),
            BridgeCall(name, JSONObject(params), BridgeCall.Platform.Web),
            object : ResponseCallback {
                override fun onResult(parcel: Any) = onAnswer(parcel)
            })
}
