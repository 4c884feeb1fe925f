package com.selralin.seller.business.chatting.setting

import executor.SonicExecutors
import java.util.concurrent.ThreadPoolExecutor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.chat.model2.ChannelType
import app.chat.setting.ChatSettingManager
import app.operator.OperatorManager
import app.registry.ServiceRegistry
import app.res.StringResources
import app.startup2.AsyncStartupTask
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.R
import com.selralin.seller.business.chatting.conversation_list.popup.ChatSettingPopup
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import popup.PopupContext
import standin.server.ApiStandInServer
import user.UserInfo
import java.io.File
import java.nio.file.Files

/** The chat settings page, opened as the chat list's settings prompt opens it, with the shop's settings from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingActivityTest {
    private val server = ApiStandInServer()
    private val data = Files.createTempDirectory("chat-setting").toFile()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // is_open_welcome true with a greeting is what the first test expects as a checked switch
        // and visible text.
        File(data, "api/v1/shop_im/shop/config").apply { mkdirs() }.resolve("shop_and_customer_service_config.json").writeText(
            """{"shop_config":{"is_open_welcome":true,"welcome_content":"Hi, how can we help?","welcome_max_length":200},
               "customer_service_config":{"max_service_num":5,"right_control_map":{"chatGreeting":2,"faqCard":2}}}"""
        )
        server.load(data)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        // Newest first, so pages opened from a host close before the host does.
        opened.reversed().forEach { it.pause().stop().destroy() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        data.deleteRecursively()
    }

    @Test
    fun thePromptsConfirmOpensThePageWithTheShopsGreeting() {
        val page = openFromPrompt()
        await { texts(page).contains("Hi, how can we help?") }
        val texts = texts(page)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            page.getString(StringResources.chat_setting_title),
            page.getString(R.string.chat_setting_personal_info),
            page.getString(R.string.chat_setting_greeting)
        )))
        assertEquals(true, page.requireViewById<SwitchCompat>(R.id.switch_toggle).isChecked)
    }

    @Test
    fun aGreetingSwitchedOffIsSavedAndShowsOnAReload() {
        val page = openFromPrompt()
        await { texts(page).contains("Hi, how can we help?") }
        val switch = page.requireViewById<SwitchCompat>(R.id.switch_toggle)
        // A pressed state before the click makes it look like a touch to any listener that checks
        // isPressed.
        switch.isPressed = true
        switch.performClick()
        await { server.asked.any { it.startsWith("/api/v1/shop_im/shop/config/set_shop_config") } }
        // Waits for the view model to report the save done before a second page reads the config.
        await { page.viewModelStatus() == app.state3.LoadStatus.SUCCESS }

        // The second page loads the config again, so an unchecked switch and no greeting text
        // there show the switched-off value came back from the server.
        val reloaded = openFromPrompt()
        await { reloaded.isLoaded() }
        idle()
        assertEquals(false, reloaded.requireViewById<SwitchCompat>(R.id.switch_toggle).isChecked)
        assertEquals(false, texts(reloaded).contains("Hi, how can we help?"))
    }

    @Test
    fun theAutoTagSwitchShowsTheShopsSwitchWhenTheShopsExperimentEnablesIt() {
        // Replaces the setUp config with one that only turns auto tagging on; the experiment file
        // enables it for the shop.
        File(data, "api/v1/shop_im/shop/config/shop_and_customer_service_config.json").writeText(
            """{"shop_config":{"is_open_auto_tagging":true},"customer_service_config":{"max_service_num":5}}"""
        )
        File(data, "api/v1/shop_im/shop/get_shop_experiment_config.json").writeText(
            """{"experiment_config":{"exp_auto_tagging":"{\"enable\":true}"}}"""
        )
        server.load(data)
        // The shop's channel as the IM's operator info sets it (auto tagging applies on the main channel only).
        val client = OperatorManager::class.java.getDeclaredField("client").apply { isAccessible = true }
        // A static field, read with a null receiver; its current value is put back in finally.
        val channel = client.get(null)
        // The operator's login collector may take an earlier test's sign-out late: sign out here and wait until it has
        // cleared the channel; the experiment service's config fetched before (maybe without the experiment) is dropped.
        client.set(null, ChannelType.MAIN)
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Only once the collector has cleared the field can MAIN be set for this test's login.
        await { client.get(null) == null }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        client.set(null, ChannelType.MAIN)
        // The experiment service as the registry lists it; clearing its cached config makes the
        // page fetch the experiment file above.
        val experiments = ServiceRegistry.first(AsyncStartupTask::class.java, "com/selralin/seller/business/chatting/IExperimentService")
        experiments.javaClass.getDeclaredField("config").apply { isAccessible = true }.set(experiments, null)
        // The finally block puts back the channel, the settings manager and the experiment cache
        // even when an assertion fails.
        try {
            val page = openFromPrompt()
            await { page.requireViewById<View>(R.id.switch_compat).isShown }
            assertEquals(true, page.requireViewById<SwitchCompat>(R.id.switch_compat).isChecked)
        } finally {
            client.set(null, channel)
            ChatSettingManager.reset()
            // The service keeps the config for the login: a sign-out drops it for the next test. The sign-in's login event fetches
            // it too (SellerBusinessComponent, on the calc pool), and one that ends after the sign-out would set it again: the
            // pools run dry first, then the config is dropped as the sign-out drops it.
            (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
            val pools = listOf(SonicExecutors.getIoExecutor(), SonicExecutors.calcExecutor).map { it as ThreadPoolExecutor }
            val end = System.currentTimeMillis() + 10_000
            // Polls every 5 ms for at most ten seconds without asserting, so a slow pool cannot
            // hide the test's own result.
            while (pools.any { it.activeCount > 0 || it.queue.isNotEmpty() } && System.currentTimeMillis() < end) Thread.sleep(5)
            experiments.javaClass.getDeclaredField("config").apply { isAccessible = true }.set(experiments, null)
        }
    }

    @Test
    fun aFailedLoadShowsRetryWhichLoadsAgain() {
        File(data, "api/v1/shop_im/shop/config/shop_and_customer_service_config.json").delete()
        server.stop()
        val fresh = ApiStandInServer()
        System.setProperty(ServiceLocator.BASE_URL_SETTING, fresh.start())
        try {
            val page = openFromPrompt()
            val retry = page.getString(StringResources.retry)
            await { texts(page).contains(retry) }
            // The fresh server gets the directory, with a new greeting, only after the retry text
            // shows, so the second load succeeds only if retry fetched again.
            fresh.load(data.also {
                File(it, "api/v1/shop_im/shop/config").resolve("shop_and_customer_service_config.json")
                    .writeText("""{"shop_config":{"is_open_welcome":true,"welcome_content":"Welcome back"}}""")
            })
            // Searches the page's own views, not a dialog, for the clickable view holding the
            // retry text.
            clickable(page.window.decorView, retry)!!.performClick()
            await { texts(page).contains("Welcome back") }
        } finally {
            fresh.stop()
        }
    }

    @Test
    fun theGreetingRowOpensTheGreetingPageWhoseSubmitSavesTheText() {
        val page = openFromPrompt()
        await { texts(page).contains("Hi, how can we help?") }
        page.requireViewById<View>(R.id.greeting_content_container).performClick()
        idle()
        // Consumes the intent the row started; the greeting page is built from it.
        val started = shadowOf(page).nextStartedActivity
        assertEquals(ChatGreetingActivity::class.java.name, started.component!!.className)
        val greeting = Robolectric.buildActivity(ChatGreetingActivity::class.java, started).setup().also { opened += it }.get()
        // The edit area starts with the greeting the settings page showed.
        assertEquals("Hi, how can we help?", greeting.binding.editArea.text)

        greeting.binding.editArea.setText("Hello! We reply within an hour.")
        greeting.binding.greetingSubmit.performClick()
        // Submit ends with the greeting page finishing; its result code and intent are then read
        // from its shadow.
        await { greeting.isFinishing }
        // The page reads the settings again when the greeting page hands its text back.
        shadowOf(page).receiveResult(started, shadowOf(greeting).resultCode, shadowOf(greeting).resultIntent)
        await { texts(page).contains("Hello! We reply within an hour.") }
    }

    @Test
    fun thePersonalInformationRowOpensTheCustomerServiceProfile() {
        File(data, "chat/api/seller").apply { mkdirs() }.resolve("getCustomerService.json").writeText(
            """{"pigeonCid":"7001","nickName":"Lily from the shop","avatar":"","voiceAlert":0,"popAlert":0,
               "nickNameReview":{"content":"","status":0},"avatarReview":{"content":"","status":0},
               "autoTransChatBox":false,"autoTransInputBox":false,"autoTransShowLang":"","autoTransTransLang":"","maxNickNameLength":30}"""
        )
        server.load(data)
        val page = openFromPrompt()
        await { page.isLoaded() }
        page.requireViewById<View>(R.id.personal_info).performClick()
        idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(PersonalInformationActivity::class.java.name, started.component!!.className)
        val profile = Robolectric.buildActivity(PersonalInformationActivity::class.java, started).setup().also { opened += it }.get()
        await { texts(profile).contains("Lily from the shop") }
        // The counter shows the nickname's length over maxNickNameLength: 18 characters against
        // 30.
        assertTrue(texts(profile).contains("18/30"))
    }

    /**
     * Loaded means the page status, not the save status that viewModelStatus reads.
     */
    private fun ChatSettingActivity.isLoaded() = viewModel().currentState.pageStatus == app.state3.PageStatus.SUCCESS

    private fun ChatSettingActivity.viewModelStatus() = viewModel().currentState.status

    /**
     * Fetches the page's own view model: the provider returns the instance stored under this key
     * and creates one only when none is stored, so the key must match the one the page uses.
     */
    private fun ChatSettingActivity.viewModel() =
        androidx.lifecycle.ViewModelProvider(this)["assem_" + com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel::class.java.name,
            com.selralin.seller.business.chatting.setting.model.ChatSettingViewModel::class.java]

    /** The chat list's settings prompt in a host, its confirm tapped; the page built from the intent it started. */
    private fun openFromPrompt(): ChatSettingActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        // A key unique to each call, so no two prompts share one.
        ChatSettingPopup(key = "test_" + System.nanoTime()).show(PopupContext(host, host))
        idle()
        // The confirm button is looked for only in the host's dialog windows.
        clickable(host, host.getString(R.string.confirm))!!.performClick()
        idle()
        // The intent confirm started; ChatSettingActivity is built from it directly instead of
        // being launched.
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ChatSettingActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private fun clickable(host: FragmentActivity, text: String): View? =
        host.supportFragmentManager.fragments.mapNotNull { (it as? DialogFragment)?.dialog?.window?.decorView }
            .firstNotNullOfOrNull { clickable(it, text) }

    /**
     * Depth first: a matching child wins, and a view is returned only if none of its children
     * matched, it has a click listener and its visible texts include text.
     */
    private fun clickable(view: View, text: String): View? =
        (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it), text) } }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).contains(text) }

    private fun texts(page: FragmentActivity): List<String> = texts(page.window.decorView)

    private fun texts(view: View): List<String> = when {
        // A view that is not VISIBLE hides its whole subtree, so only shown texts are collected.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Ten seconds of looper drains 20 ms apart, then an assertion, so a timeout fails the test.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(true, condition())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
