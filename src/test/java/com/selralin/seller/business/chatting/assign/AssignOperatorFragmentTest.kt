/*
 * Robolectric tests of AssignOperatorFragment against an ApiStandInServer that serves JSON files
 * from a temporary folder; the server's address reaches the app through the ServiceLocator
 * base-URL system property. A test writes the response files it needs, reloads the server, opens
 * the sheet over a bare FragmentActivity, and polls the main looper until rows or the error state
 * show. tearDown finishes the activity and idles before it stops the server and removes the
 * property and folder, so closing work runs while the server is still up.
 */
package com.selralin.seller.business.chatting.assign

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.google.gson.Gson
import net.cyleza.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seller.seller_conversation.UnassignedConversationInfo
import standin.server.ApiStandInServer
import java.io.File
import java.nio.file.Files

/** The assign sheet over an unassigned conversation: the shop's operators from the server, or its error state. */
@RunWith(RobolectricTestRunner::class)
class AssignOperatorFragmentTest {
    private val server = ApiStandInServer()
    /**
     * Each test instance gets its own folder, which tearDown removes.
     */
    private val data = Files.createTempDirectory("chat-assign").toFile()
    /**
     * Kept so tearDown can finish whichever activity openSheet created.
     */
    private var host: FragmentActivity? = null

    @Before
    fun setUp() {
        // Loaded while the folder is still empty; a test that writes responses loads it again.
        server.load(data)
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        host?.finish()
        idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        data.deleteRecursively()
    }

    @Test
    fun theSheetListsTheOperatorsTheServerOffers() {
        // Serves one operator with 2 of "5" conversations, which the row below shows as "Ann 2/5".
        File(data, "api/v1/shop_im/shop").apply { mkdirs() }.resolve("get_customer_services_for_transfer.json")
            .writeText("""{"assign_infos":[{"im_customer_service_id":"cs1","nick_name":"Ann","current_service_num":2,"max_service_num":"5","is_online":true}]}""")
        server.load(data)
        val sheet = openSheet()
        val list = sheet.binding.list
        var rows = emptyList<String>()
        await {
            // Measure and layout are done by hand on each poll so the list creates rows for the
            // latest data. A plain 1080 has mode bits 0, so it measures as UNSPECIFIED with size
            // 1080.
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            rows = (0 until list.childCount).mapNotNull {
                // Children without a title view are skipped; each row reads as the title, a space,
                // then the subtitle.
                list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString()?.let { name ->
                    name + " " + list.getChildAt(it).findViewById<TextView>(R.id.subtitle)!!.text
                }
            }
            rows.isNotEmpty()
        }
        assertEquals(listOf("Ann 2/5"), rows)
    }

    @Test
    fun withoutAnOperatorListTheSheetShowsTheLoadErrorWithRetry() {
        // No response file is written, so the operator request fails and the state view must show
        // the retry and load-failed texts.
        val sheet = openSheet()
        val state = sheet.binding.stateView
        val retry = sheet.getString(app.res.StringResources.retry)
        await { texts(state).contains(retry) }
        assertEquals(true, texts(state).contains(sheet.getString(app.res.StringResources.loadFailed)))
    }

    /** Adds the sheet over the activity's content, with the arguments that ChatPageNavigator.openAssignOperator gives it. */
    private fun openSheet(): AssignOperatorFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().also { host = it }
        // Gson fills the conversation info from the JSON field names.
        val info = Gson().fromJson("""{"pigeonCid":"c1","pigeonUid":"u1","pigeonShopId":"s1","conversationShortId":"77"}""",
            UnassignedConversationInfo::class.java)
        val sheet = AssignOperatorFragment().also {
            it.arguments = Bundle().apply {
                putParcelable(AssignOperatorFragment.unassignDataKey, info)
                putString(AssignOperatorFragment.layerIdKey, "layer")
            }
        }
        // commitNow adds the sheet at once; the idle then runs work posted while it started.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).commitNow()
        idle()
        return sheet
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls every 20 ms for up to ten seconds, then asserts the condition one last time, so a
     * timeout fails with true expected.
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
