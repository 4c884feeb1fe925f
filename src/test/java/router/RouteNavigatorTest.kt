/*
 * Exercises RouteNavigator.open over the app's route table and its interceptors. The tests check
 * that each loadable table entry reaches its activity or route action, and they cover the applink
 * route, rewrite rules from settings, short schemas and unknown routes. Other tests open routes
 * that show dialogs or sheets, whose buttons go on to other routes or to the server. setUp records
 * the application and runs the app bus init and then the router init before each test. Tests that
 * need a server start one, point the base URL property at it and clear it in a finally block.
 */
package router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import app.ids.ViewIds as TaxViewIds
import app.account.country.Scene
import app.activity.ActivityTracker
import com.bytedance.i18n.magellan.mux_business.dialog.MuxAlertDialog
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.account.impl.business.password.activity.CreatePasswordActivity
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import app.router.RouteTable
import com.selralin.seller.business.setting.about.AboutInformationActivity
import app.schema.RouteSchemas
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.InitNetworkClientTask
import com.bytedance.common.utility.h_2
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.router.RouteListener
import com.bytedance.router.SmartRouter
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import resources.ViewIds
import app.seller.enums.AppStage
import json.GsonProvider
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import seller.AppMissionDetailData
import seller.MissonDetailItem
import standin.server.ApiStandInServer
import com.bytedance.router.route.RouteAction
import com.selralin.seller.depends.routemap.RouteInterceptSettings
import settings.SettingsManager2
import settingsstore.SettingsUpdate
import org.json.JSONObject
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RouteNavigatorTest {
    /**
     * An AppCompatActivity that sets the app's Mux light theme; setTheme comes before
     * super.onCreate so the theme is in place before anything is inflated. The tax and shop name
     * sheet tests host their sheets in it.
     */
    class AppHost : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The host's part: the Application that BaseApplication would have recorded.
        BaseApplication.instance = app
        // The start's init tasks that the routes' handlers rest on: the app bus, then the router.
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
    }

    @Test
    fun eachRouteInTheBuildReachesItsHandler() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Keeps only the table entries whose handler class loads in this build; runCatching drops
        // the others instead of failing the test.
        val inBuild = RouteTable.routes.mapNotNull { (route, name) ->
            runCatching { Class.forName(name) }.getOrNull()?.let { route to it }
        }
        // Without this, an empty list would let the loop pass having checked nothing.
        assertTrue(inBuild.isNotEmpty())
        for ((route, handler) in inBuild) {
            // Clears starts left by the previous route, so each route's intent is read on its own.
            shadowOf(activity).clearNextStartedActivities()
            // from=test should come through as a string extra when the route starts an activity.
            val url = "ttseller://$route?from=test"
            assertTrue(url, RouteNavigator.open(activity, url))
            if (Activity::class.java.isAssignableFrom(handler)) {
                // a background flow left by an earlier test in this process (an account risk check's verify page)
                // may start on the current activity too: the route's own start is looked for among them
                val starts = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
                // Falls back to the first start so the assertion below names what did start;
                // first() throws if nothing started at all.
                val started = starts.firstOrNull { it.component?.className == handler.name } ?: starts.first()
                assertEquals(url, handler.name, started.component?.className)
                assertEquals("test", started.getStringExtra("from"))
            } else {
                // A handler that isn't an activity must be a route action, which leaves no start
                // to check.
                assertTrue(url, RouteAction::class.java.isAssignableFrom(handler))
            }
        }
    }

    @Test
    fun aRouteActionRunsWithItsUrl() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The snssdk7743 scheme goes through the table too, and the started intent carries the
        // full URL as its data.
        val url = "snssdk7743://tts/oblavo?code=abc"
        assertTrue(RouteNavigator.open(activity, url))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RedirectUriReceiverActivity::class.java.name, started.component?.className)
        assertEquals(Uri.parse(url), started.data)
    }

    @Test
    fun theApplinkRouteOpensAnAppLinkThroughTheRouterAndAnOtherLinkAsAView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The inner route is encoded so its own query stays inside the redirect parameter.
        val inApp = "ttseller://action/show_toast?message=" + Uri.encode("from applink")
        assertTrue(RouteNavigator.open(activity, "ttseller://applink?redirect=" + Uri.encode(inApp)))
        shadowOf(Looper.getMainLooper()).idle()
        // The show_toast action ran through the router exactly once.
        assertEquals(1, ShadowToast.shownToastCount())

        val web = "https://example.test/page"
        // A link that isn't an app route is opened as an ACTION_VIEW intent, with the link as its
        // data.
        assertTrue(RouteNavigator.open(activity, "ttseller://applink?redirect=" + Uri.encode(web)))
        val viewed = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals(web, viewed.dataString)
    }

    @Test
    fun aRewriteRuleFromSettingsRedirectsTheRouteWithItsParams() {
        // The rule maps old/oblavo to tts/oblavo only when the code parameter is abc, as the two
        // opens below show.
        val rule = """{"intercept_config":[{"schema":"old/oblavo","redirect":"tts/oblavo","regular":{"code":"abc"}}]}"""
        SettingsManager2.obtain(RouteInterceptSettings::class.java)
            .updateSettings(SettingsUpdate(JSONObject().put("router_Intercept", rule), ""))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // code=other does not match the rule, and the unrewritten route opens nothing, so open
        // returns false.
        assertFalse(RouteNavigator.open(activity, "ttseller://old/oblavo?code=other"))
        assertTrue(RouteNavigator.open(activity, "ttseller://old/oblavo?code=abc"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RedirectUriReceiverActivity::class.java.name, started.component?.className)
        assertEquals("abc", started.data?.getQueryParameter("code"))
    }

    @Test
    fun aRewrittenRouteKeepsANonStringParamWithItsValue() {
        val rule = """{"intercept_config":[{"schema":"old/about","redirect":"setting/about"}]}"""
        SettingsManager2.obtain(RouteInterceptSettings::class.java)
            .updateSettings(SettingsUpdate(JSONObject().put("router_Intercept", rule), ""))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // withParam adds an int through the builder lambda; the test checks that it survives the
        // rewrite as an int, not as a string.
        assertTrue(RouteNavigator.open(activity, "ttseller://old/about?from=test") { withParam("count", 5) })
        // Takes the first start of AboutInformationActivity and skips any other recorded starts;
        // it throws if there is none.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == AboutInformationActivity::class.java.name }
        // The rewrite carries the query parameters into the new URL's data.
        assertEquals("test", started.data?.getQueryParameter("from"))
        assertEquals(5, started.getIntExtra("count", 0))
    }

    @Test
    fun aShortSchemaIsRewrittenByItsInterceptorBeforeTheTable() {
        // The short page name becomes its configured web route, which opens the web page.
        assertTrue(RouteNavigator.open(app, "ttseller://agreement_article"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SparkActivity::class.java.name, started.component?.className)
        // The configured web route's url parameter is itself a URL. Only host and path are
        // compared, so query parameters are left out of the check.
        val configured = Uri.parse(Uri.parse(RouteSchemas.schemas["roma_schema_page_agreement_article"]).getQueryParameter("url"))
        val opened = Uri.parse(started.data?.getQueryParameter("url"))
        assertEquals(configured.host, opened.host)
        assertEquals(configured.path, opened.path)
    }

    @Test
    fun anUnknownRouteOrSchemeOpensNothing() {
        assertFalse(RouteNavigator.open(app, "ttseller://no_such_page?x=1"))
        // tts/oblavo opens under snssdk7743, but under https open returns false.
        assertFalse(RouteNavigator.open(app, "https://tts/oblavo"))
        assertFalse(SmartRouter.canOpen("ttseller://no_such_page"))
        // canOpen accepts the scheme-less //tts/oblavo, while open above rejected the same path
        // under https.
        assertTrue(SmartRouter.canOpen("//tts/oblavo"))
        // None of the failed opens started anything on the application.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /**
     * Finds the first view, depth first, that is a TextView with exactly this text, or null when
     * there is none; hidden views count.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun theSetPinDialogRouteIsTakenByItsInterceptorAndTheSetRouteItOpensPassesOnToTheTable() {
        ActivityTracker.init(app)
        // The dialog's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouteNavigator.open(activity, "ttseller://pin/dialog/set?pinScene=withdraw"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("Set up a PIN") as MuxAlertDialog
        // The interceptor showed the dialog and started no page.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The !! fails the test if the dialog has no Set up PIN text.
        dialog.requireView().withText("Set up PIN")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CreatePasswordActivity::class.java.name, started.component?.className)
        assertEquals("withdraw", started.getStringExtra("pinScene"))

        // The PIN set for its scene closes the dialog; one for another scene leaves it.
        assertTrue(RouteNavigator.open(activity, "ttseller://pin/dialog/set?pinScene=payout"))
        shadowOf(Looper.getMainLooper()).idle()
        val bus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        // Posts a PIN-set scene on the app bus, keyed by the Scene class name, with a delay of 0.
        bus.postEvent(Scene::class.java.name, Scene("withdraw"), 0L)
        shadowOf(Looper.getMainLooper()).idle()
        // One dialog is left after the withdraw scene and none after payout, so the payout dialog
        // closes only on its own scene.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<MuxAlertDialog>().size)
        bus.postEvent(Scene::class.java.name, Scene("payout"), 0L)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<MuxAlertDialog>().isEmpty())

        // Without a scene the interceptor shows its tip and lets the route go on: no page stands behind it.
        assertFalse(RouteNavigator.open(activity, "ttseller://pin/dialog/set"))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one toast has been shown in this test, the interceptor's tip.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun theRewardDetailRouteShowsItsRowsInASheetWhoseButtonOpensItsLink() {
        ActivityTracker.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The rows are JSON and the link is a full route, so both are encoded to fit in one query
        // parameter each.
        val data = Uri.encode("""[{"title": "Coupon", "content": "Use it by May", "missions": [{"detail": "Post a video"}]}]""")
        val link = Uri.encode("ttseller://pin/set?pinScene=reward")
        assertTrue(RouteNavigator.open(activity, "ttseller://rewards/detail?title=Rewards&data=$data&link=$link"))
        shadowOf(Looper.getMainLooper()).idle()
        // With a FragmentActivity on top, the route shows a sheet and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        val sheet = activity.supportFragmentManager.findFragmentByTag("Reward Detail") as MuxSheet
        val page = sheet.requireView()
        assertTrue(page.withText("Coupon") != null && page.withText("Use it by May") != null && page.withText("Post a video") != null)

        // The popup button opens the link parameter, whose start is already recorded when
        // performClick returns, without idling.
        page.findViewById<View>(ViewIds.popupButton)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CreatePasswordActivity::class.java.name, started.component?.className)
        assertEquals("reward", started.getStringExtra("pinScene"))
    }

    @Test
    fun theMissionDetailRouteShowsTheMissionWhoseJoinButtonJoinsAndReloadsIt() {
        ActivityTracker.init(app)
        val server = ApiStandInServer()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val gson = GsonProvider.getDefaultGson()
            // What the server answers for the mission once it is joined.
            val joined = AppMissionDetailData(listOf(MissonDetailItem(title = "Ongoing")), AppStage.AppGo)
            // Stores the joined answer on the server before the page exists, so the reload after
            // joining gets Ongoing and the AppGo stage. The .invalid host can't resolve, so the
            // call reaches the server only through the base URL property.
            ServiceLocator.httpClient().newCall(
                Request.Builder().url("https://seller.invalid/api/app/seller/tasks/mission/detail/set")
                    .post(gson.toJson(joined).toRequestBody("application/json".toMediaType())).build()
            ).execute().close()
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // The route's data starts the mission in the AppJoin stage, in which the join button
            // is visible.
            val data = Uri.encode(gson.toJson(AppMissionDetailData(listOf(MissonDetailItem(title = "Sell 3 items")), AppStage.AppJoin)))
            assertTrue(RouteNavigator.open(activity, "ttseller://missions/detail?task_id=7&track_id=t1&title=Mission&data=$data"))
            shadowOf(Looper.getMainLooper()).idle()
            val page = (activity.supportFragmentManager.findFragmentByTag("Mission Center Detail") as MuxSheet).requireView()
            val join = page.findViewById<View>(ViewIds.detailCloseButton)!!
            assertTrue(page.withText("Sell 3 items") != null && join.visibility == View.VISIBLE)

            join.performClick()
            val end = System.currentTimeMillis() + 10_000
            // Joining doesn't finish before performClick returns, so the page is polled every 20
            // ms, for up to ten seconds, for the reloaded title.
            while (page.withText("Ongoing") == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(page.withText("Ongoing") != null)
            // After the reload into the AppGo stage, the join button is gone.
            assertEquals(View.GONE, join.visibility)
            // A get on the join path returns what the app sent there, and that must carry the
            // route's track_id, t1.
            val sent = ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/tasks/join").build()).execute()
            assertTrue(sent.body!!.string().contains("\"track_id\":\"t1\""))
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }
    @Test
    fun theRequestRouteSendsItsRequestThenOpensItsSuccessOrFailAction() {
        val server = ApiStandInServer()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        InitNetworkClientTask().run()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // Polls both the activity's and the application's start queues, because the action
            // opened after the request may start from either. It returns null after ten seconds.
            fun started(): Intent? {
                val end = System.currentTimeMillis() + 10_000
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    shadowOf(activity).nextStartedActivity?.let { return it }
                    shadowOf(app).nextStartedActivity?.let { return it }
                    Thread.sleep(20)
                }
                return null
            }
            val ok = Uri.encode("ttseller://pin/set?pinScene=ok")
            val fail = Uri.encode("ttseller://pin/set?pinScene=fail")
            val body = Uri.encode("""{"name":"Shop"}""")
            // url is a path under the base URL; body, success_action and fail_action are encoded
            // so their own characters stay inside one parameter each.
            assertTrue(RouteNavigator.open(activity, "ttseller://action/request?url=/api/shop/set&method=post&body=$body&show_loading=0&success_action=$ok&fail_action=$fail"))
            val done = started()!!
            assertEquals(CreatePasswordActivity::class.java.name, done.component?.className)
            assertEquals("ok", done.getStringExtra("pinScene"))
            // The success action gets the server's answer as the response_data extra, here holding
            // the name that was just posted.
            assertEquals("Shop", JSONObject(done.getStringExtra("response_data")!!).getString("name"))

            // Nothing stored under the path: the server's 404 fails the request, which is told and opens the fail action.
            assertTrue(RouteNavigator.open(activity, "ttseller://action/request?url=/api/none/get&method=get&show_loading=0&success_action=$ok&fail_action=$fail"))
            assertEquals("fail", started()!!.getStringExtra("pinScene"))
            // The failure is also told with a single toast.
            assertEquals(1, ShadowToast.shownToastCount())
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
            h_2.setDefault(null)
        }
    }
    @Test
    fun theNewAddressDialogRouteShowsItsDialogWhoseConfirmOpensTheAddressEditRoute() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val opened = mutableListOf<String?>()
        // Records every URL the router starts, so the confirm button's route can be checked
        // without depending on the page it starts.
        SmartRouter.addRouteListener(object : RouteListener {
            override fun onRouteStart(url: String?) { opened += url }
            override fun onRouteSuccess(intent: Intent?) {}
            override fun onRouteFail(url: String?, error: String?) {}
            override fun onRouteMissed(url: String?) {}
            override fun onRouteResult(result: Any?) {}
            override fun onRouteEnd(url: String?) {}
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouteNavigator.open(activity, "ttseller://new_address_dialog?from=home"))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("new_address_dialog") as MuxAlertDialog
        assertTrue(dialog.requireView().withText("New address dialog title") != null)

        dialog.requireView().withText("New address dialog confirm")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm's route is the last one the router started.
        assertEquals("ttseller://setting/warehouse/edit", opened.last())
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<MuxAlertDialog>().isEmpty())
    }
    @Test
    fun theTaxInfoRouteShowsItsSheetWhoseClaimChecksTheFormatAndSendsTheNumber() {
        val server = ApiStandInServer()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            val activity = Robolectric.buildActivity(AppHost::class.java).setup().get()
            // The regex [0-9]{5} is encoded for the query; below, 12 fails it and 12345 passes.
            val regex = Uri.encode("[0-9]{5}")
            assertTrue(RouteNavigator.open(activity, "ttseller://claiming_tax_information_dialog?title=Tax&tips=Your+tax+number&input_title=TIN" +
                    "&positive_button=Claim&negative_button=No+tax+number&input_regex=$regex&format_error=Five+digits&positive_toast=Saved"))
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(shadowOf(activity).nextStartedActivity)
            val sheet = activity.supportFragmentManager.findFragmentByTag("AddTaxInfoFragment") as MuxSheet
            val page = sheet.requireView()
            assertTrue(page.withText("Your tax number") != null && page.withText("No tax number") != null)
            val field = page.findViewById<MuxEditTextField>(TaxViewIds.seInputPrimary)!!
            val claim = page.withText("Claim")!!

            field.input.setText("12")
            claim.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The format_error text shows once the claim is rejected.
            assertTrue(page.withText("Five digits") != null)

            field.input.setText("12345")
            // Runs the looper's work queued in the next 400 ms after the new input, before
            // claiming again.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
            claim.performClick()
            val end = System.currentTimeMillis() + 10_000
            // The sheet is removed once the claim succeeds, so the loop waits for that or for ten
            // seconds.
            while (sheet.isAdded && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Saved", (ShadowToast.getLatestToast().view as TextView).text.toString())
            // Reading the tax number path back shows the number that the claim sent.
            val sent = ServiceLocator.httpClient().newCall(Request.Builder().url("https://seller.invalid/api/app/seller/tax_num/get").build()).execute()
            assertTrue(sent.body!!.string().contains("\"tax_registered_num\":\"12345\""))
        } finally {
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }
    @Test
    fun theShopNameRelationshipRouteShowsTheIdentificationSheet() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val activity = Robolectric.buildActivity(AppHost::class.java).setup().get()
        assertTrue(RouteNavigator.open(activity, "ttseller://shop_name_relationship_sheet?from=official_account"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        val sheet = activity.supportFragmentManager.findFragmentByTag("AboutIdentificationDialog") as MuxSheet
        // The label must match exactly, including the spaces and the colon.
        assertTrue(sheet.requireView().withText("Shop name label : ") != null)
    }
    @Test
    fun theReloginRouteOpensTheLoginPageOrItsRegisterPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each URL is paired with the login scene it should start with: plain relogin gives 2, and
        // signup=1 gives 1.
        for ((url, scene) in listOf("ttseller://relogin" to 2, "ttseller://relogin?signup=1" to 1)) {
            assertTrue(RouteNavigator.open(activity, url))
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(AccountLoginRegisterActivity::class.java.name, started.component?.className)
            assertEquals(scene, started.getIntExtra("extra_login_scene", 0))
        }
    }
}
