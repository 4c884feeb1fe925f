/*
 * Opens a bare host activity that assembles ChatBusinessLogicAssem over the main screen's popup
 * layer, backed by a local ApiStandInServer. It checks that the chat settings prompt appears for
 * signed-in user 42 and that its confirm starts ChatSettingActivity. It then checks that a second
 * host for the same user offers nothing. setUp writes the config answer, loads and starts the
 * server and points the base URL at it before signing in. tearDown takes the hosts down, signs in
 * uid 0, stops the server and deletes the folder.
 */
package com.selralin.seller.business.chatting.conversation_list.assem

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.account.impl.AccountDelegate
import auth2.AccountManager2
import user.UserInfo
import app.res.StringResources
import com.bytedance.assem.arch.extensions.assemble
import com.quadador.i18n.library.popupmanager.addLayer
import com.selralin.seller.R
import com.selralin.seller.business.main.MainActivity
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import popup.PopupContext
import standin.server.ApiStandInServer
import java.io.File
import java.nio.file.Files

/** The chat list's business piece: once per signed-in user it offers the chat settings, whose confirm opens the settings page. */
@RunWith(RobolectricTestRunner::class)
class ChatBusinessLogicAssemTest {
    /** The chat list's host: its popups' layer and the piece, as the list's container assembles it. */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The popup layer is added before the piece is assembled, so it is already registered
            // when the piece is created.
            addLayer(MainActivity.MainLayer(PopupContext(this, this)))
            assemble { assem(this@Host) { assemClass = ChatBusinessLogicAssem::class } }
        }
    }

    private val server = ApiStandInServer()
    /**
     * A new temporary folder per test instance holds the server's answer files; tearDown deletes
     * it.
     */
    private val data = Files.createTempDirectory("chat-list").toFile()
    /**
     * Every opened host is kept so tearDown can take each one down.
     */
    private val opened = mutableListOf<ActivityController<Host>>()

    @Before
    fun setUp() {
        // The shop's chat settings, which the piece reads at sign-in.
        File(data, "api/v1/shop_im/shop/config").apply { mkdirs() }.resolve("shop_and_customer_service_config.json").writeText("{}")
        // The server is loaded only after the config file exists in the folder.
        server.load(data)
        // The base URL points at the started server before the sign-in below, so requests made at
        // sign-in go to it.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
    }

    @After
    fun tearDown() {
        // Each host is paused, stopped and destroyed before the user changes, so none is left
        // running.
        opened.forEach { it.pause().stop().destroy() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        // Main-looper work posted by the teardown runs before the server stops.
        idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        data.deleteRecursively()
    }

    @Test
    fun theSettingsPromptShowsOnceAndItsConfirmOpensTheSettingsPage() {
        val host = open()
        val title = host.getString(StringResources.chat_setting_title)
        // The title is searched both in the activity's window and in every dialog fragment's
        // window, and either one passes.
        await { texts(host.window.decorView.rootView).contains(title) || dialogTexts(host).contains(title) }
        // The confirm is searched only in dialog fragment windows; the double bang fails the test
        // when no clickable view there shows it.
        clickable(host, host.getString(R.string.confirm))!!.performClick()
        idle()
        // The confirm's effect is read as the next activity Robolectric recorded as started,
        // compared by class name.
        assertEquals("com.selralin.seller.business.chatting.setting.ChatSettingActivity", shadowOf(host).nextStartedActivity.component!!.className)

        // The same user on the chat list again: the prompt was seen, so none is offered.
        val again = open()
        idle()
        // A second host for the same user shows no prompt in its dialogs and starts no activity.
        assertEquals(false, dialogTexts(again).contains(title))
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /**
     * setup drives the host through create, start and resume; its controller is kept for tearDown.
     */
    private fun open(): Host = Robolectric.buildActivity(Host::class.java).setup().also { opened += it }.get()

    private fun dialogTexts(host: FragmentActivity): List<String> =
        host.supportFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }.flatMap { texts(it) }

    private fun clickable(host: FragmentActivity, text: String): View? =
        host.supportFragmentManager.fragments.mapNotNull { (it as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
            .firstNotNullOfOrNull { clickable(it, text) }

    /**
     * Children are searched first, depth-first, so the innermost clickable view showing the text
     * wins over a clickable parent.
     */
    private fun clickable(view: View, text: String): View? =
        (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it), text) } }
            ?: view.takeIf { it.hasOnClickListeners() && texts(it).contains(text) }

    /**
     * Collects the text of every TextView under the view, depth-first; other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs the main looper and sleeps 20 ms between checks for at most ten seconds, then asserts
     * the condition.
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
