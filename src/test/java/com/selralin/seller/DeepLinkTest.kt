package com.selralin.seller

import app.user.IRegionService
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.activity.ActivityTracker
import app.resources.ViewIds
import com.bytedance.keva.Keva
import com.google.android.material.tabs.TabLayout
import com.selralin.seller.business.chatting.conversation_list.popup.ChatSettingPopup
import com.selralin.seller.business.chatting.setting.ChatSettingActivity
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import app.push.dispatch.PushReceiverDispatcher
import app.push5.IPushService
import app.registry.ServiceRegistry
import account.devicereg.AccountServiceImpl2
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import executor.SonicExecutors
import java.util.concurrent.ThreadPoolExecutor
import com.selralin.seller.business.account.impl.business.AccountLoginRegisterActivity
import com.selralin.seller.business.main.MainActivity
import com.selralin.seller.business.setting.setting.SettingsActivity
import launcher.StartApp
import net.cyleza.ServiceLocator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationManager
import standin.server.ApiStandInServer
import user.UserInfo

/** A link given to the app, or a push tapped, opens its page through the splash and the main screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    @get:Rule
    val data = TemporaryFolder()
    private val server = ApiStandInServer()

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        AccountServiceImpl2.pendingUri = null
        shadowOf(Looper.getMainLooper()).idle()
        // The pushes' and links' events are reported through the shared background pool: let them end before the next test.
        val pool = SonicExecutors.getBackgroundExecutor() as ThreadPoolExecutor
        val quiet = System.currentTimeMillis() + 10_000
        while ((pool.activeCount > 0 || pool.queue.isNotEmpty()) && System.currentTimeMillis() < quiet) Thread.sleep(20)
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    @Test
    fun signedInALinkOpensTheMainScreenThenItsPage() {
        val app = RuntimeEnvironment.getApplication()
        // The link reaches the splash as a phone hands it over: a VIEW intent in the app's scheme.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("ttseller://setting")).setPackage(app.packageName)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        val screen = StartApp.launch(Uri.parse("ttseller://setting"))

        assertTrue(screen.toString(), screen is SettingsActivity)
        // The push service marks an in-app link as opened from a scheme.
        assertEquals("""{"prev_page_name":"scheme"}""", screen.intent.data!!.getQueryParameter("track_params"))
    }

    @Test
    fun signedOutTheAccountScreenKeepsTheLinkForAfterSignIn() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))

        val screen = StartApp.launch(Uri.parse("ttseller://setting"))

        assertTrue(screen.toString(), screen is AccountLoginRegisterActivity)
        assertEquals("setting", AccountServiceImpl2.pendingUri!!.host)
    }

    @Test
    fun signedOutAWebLinkIsRoutedOnceAndNotKeptForAfterSignIn() {
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))

        StartApp.launch(Uri.parse("https://shop.example/promo"))

        // The router opens the web link itself; the account screen is opened without it.
        assertEquals(null, AccountServiceImpl2.pendingUri)
    }

    @Test
    fun aPushTappedOpensTheRouteThatItNames() {
        val app = RuntimeEnvironment.getApplication()
        PushReceiverDispatcher.dispatchPush(
            app, 0, JSONObject("""{"id": 7, "title": "Settings", "text": "Check", "open_url": "ttseller://setting", "notify_channel": "seller"}""")
        )
        val notification = awaitNotifications(app).allNotifications.single()
        assertEquals("Settings", shadowOf(notification).contentTitle)

        val screen = follow(shadowOf(notification.contentIntent).savedIntent)

        assertTrue(screen.toString(), screen is SettingsActivity)
        assertEquals("""{"prev_page_name":"push"}""", screen.intent.data!!.getQueryParameter("track_params"))
    }

    @Test
    fun aChatPushGetsANotificationOfItsConversationWithAPushId() {
        val app = RuntimeEnvironment.getApplication()
        PushReceiverDispatcher.dispatchPush(
            app, 0, JSONObject("""{"id": 8, "title": "Buyer", "text": "Hi", "open_url": "ttseller://im/chat?conversation_id=c1&message_id=m1", "notify_channel": "im"}""")
        )

        val notification = awaitNotifications(app).allNotifications.single()

        // Its conversation is the notification's tag, so each conversation keeps a notification of its own.
        assertEquals("c1", shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.single().tag)
        val tapped = shadowOf(notification.contentIntent).savedIntent.data!!
        assertEquals("im", tapped.host)
        assertTrue(tapped.toString(), !tapped.getQueryParameter("push_uuid").isNullOrEmpty())
    }

    @Test
    fun aChatMessagesLocalPushIsDroppedOnceItsServerPushCame() {
        val app = RuntimeEnvironment.getApplication()
        val chat = "ttseller://im/chat?conversation_id=c1&message_id="
        PushReceiverDispatcher.dispatchPush(
            app, 0, JSONObject("""{"id": 8, "title": "Buyer", "text": "Hi", "open_url": "${chat}m1", "notify_channel": "im"}""")
        )
        awaitNotifications(app)
        val push = ServiceRegistry.first(IPushService::class.java, "com/selralin/seller/business/push/IPushService")

        push.sendPush("Buyer", "Hi", "${chat}m1", 9, "im", isLocalPush = true)
        push.sendPush("Buyer", "Again", "${chat}m2", 10, "im", isLocalPush = true)

        val manager = awaitNotifications(app) { it.getNotification("c1", 10) != null }
        assertEquals(null, manager.getNotification("c1", 9))
    }

    @Test
    fun aRouteWithoutAPageLeavesTheMainScreenShown() {
        val screen = StartApp.launch(Uri.parse("ttseller://missions/detail"))

        assertTrue(screen.toString(), screen is MainActivity)
    }

    @Test
    fun signedInTheImTabsLinkShowsItOnTheOneMainScreenWhoseChatSettingsPromptOpensTheSettingsPage() {
        // The shop's chat settings, which the chat list's sign-in collector asks for (a failed fetch is an uncaught failure).
        data.newFolder("api", "v1", "shop_im", "shop", "config").resolve("shop_and_customer_service_config.json").writeText("""{"shop_config":{}}""")
        server.load(data.root)
        // The prompt shows once per user: this user has not seen it. The seller has no shop region yet and Indonesia
        // selected (as the register page selects it), so no US workbench guide comes before the prompt.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        Keva.getRepo("im_keva_repo").storeBoolean("42" + ChatSettingPopup.storageKey, false)
        val mains = ActivityTracker.getActivityArray().count { it is MainActivity }

        val screen = StartApp.launch(Uri.parse("ttseller://main?tab=im"))

        // The link reaches the main screen that the splash opened (its onNewIntent), which shows the im tab and its prompt.
        assertTrue(screen.toString(), screen is MainActivity)
        assertEquals(mains + 1, ActivityTracker.getActivityArray().count { it is MainActivity })
        val main = screen as MainActivity
        val deadline = System.currentTimeMillis() + 10_000
        fun confirm(): View? = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
            .firstNotNullOfOrNull { clickable(it, main.getString(R.string.confirm)) }
        while (confirm() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val tabs = main.findViewById<TabLayout>(ViewIds.tab_layout)!!
        assertEquals("im", tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        confirm()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ChatSettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The view under [view] that takes clicks and shows [text]. */
    private fun clickable(view: View, text: String): View? =
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it), text) } }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).contains(text) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Notifications are built off the main thread and posted on it: idles the main looper until [posted] holds. */
    private fun awaitNotifications(
        app: Context,
        posted: (ShadowNotificationManager) -> Boolean = { it.allNotifications.isNotEmpty() },
    ): ShadowNotificationManager {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        while (!posted(manager) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        return manager
    }

    /** Starts the tapped intent and each activity that it starts in turn, as StartApp does; returns the last. */
    private fun follow(first: Intent): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity: Activity = Robolectric.buildActivity(Class.forName(first.component!!.className).asSubclass(Activity::class.java), first).setup().get()
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: return activity
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        }
        return activity
    }
}
