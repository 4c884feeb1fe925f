/*
 * Runs the saved reply pages end to end against ApiStandInServer, whose URL replaces the base URL
 * setting for each test. Pages open through the router from a host FragmentActivity, or from the
 * intents that pages start. Each controller is kept in opened and torn down in reverse. Helpers
 * walk the window's view tree and find views by their shown text. Loading finishes later, so each
 * step polls with awaitMain, idling the main looper, until the expected text or fragment shows.
 * post seeds and checks the server directly, without the UI.
 */
package savedreply

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.selralin.seller.business.chatting.setting.ChatSavedReplyActivity
import com.selralin.seller.business.chatting.setting.ChatSavedReplyEditActivity
import com.selralin.seller.business.chatting.setting.ChatSavedReplyListActivity
import com.selralin.seller.init.ActivityStackInitTask
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import res.R
import standin.server.ApiStandInServer

/**
 * Saved replies: the group page (route im/quick_reply_group) lists the shop's groups from the server
 * and adds and deletes groups there; a group's page adds, edits and deletes its replies.
 */
@RunWith(RobolectricTestRunner::class)
class SavedReplyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh server for each test instance; start() returns the base URL that setUp installs.
     */
    private val server = ApiStandInServer()
    /**
     * Every controller, hosts included, so tearDown can close all of them.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
    }

    @After
    fun tearDown() {
        // Newest first, so each page goes down before the activity that launched it.
        opened.reversed().forEach { it.pause().stop().destroy() }
        // Runs the callbacks posted during destroy before the server they may call is stopped.
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    /**
     * Only the path matters to the tests; the response body is read whole, and use closes the
     * response. A missing body throws.
     */
    private fun post(path: String, json: String): String =
        ServiceLocator.httpClient().newCall(
            Request.Builder().url("https://seller.invalid$path").post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.body!!.string() }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms, then asserts once more so
     * that a timeout fails with "timed out".
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * A null or wrong intent fails here, because its class name cannot equal cls.name. Robolectric
     * does not launch started activities itself, so the test builds them.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent?): T {
        assertEquals(cls.name, intent?.component?.className)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened += controller
        return controller.get()
    }

    /**
     * The route's start is taken from the application shadow and built as a real
     * ChatSavedReplyActivity.
     */
    private fun openGroups(): ChatSavedReplyActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(SmartRouter.buildRoute(host, "ttseller://im/quick_reply_group").open())
        return start(ChatSavedReplyActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * Preorder walk: the view itself, then each child's subtree in index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only shown TextViews count; EditText and Button extend TextView, so typed text and button
     * labels appear too.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

    /**
     * Null until the fragment is added and has a view, so waiting on it waits for the sheet to be
     * laid out.
     */
    private fun fragment(activity: FragmentActivity, tag: String): Fragment? =
        activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded && it.view != null }

    /** Fills the sheet's fields in order and answers whether its submit button is on; taps it when it is. */
    private fun submitSheet(activity: FragmentActivity, tag: String, vararg input: String, submit: Int): Boolean {
        awaitMain { fragment(activity, tag) != null }
        val sheet = fragment(activity, tag)!!.requireView()
        // EditTexts are paired with inputs in tree order; fields without an input keep their text,
        // and extra inputs are dropped.
        views(sheet).filterIsInstance<EditText>().zip(input.toList()).forEach { (edit, text) -> edit.setText(text) }
        val button = sheet.requireViewById<View>(submit)
        if (button.isEnabled) button.performClick()
        // Read again after the click, so a submit that disables its own button reports false.
        return button.isEnabled
    }

    private fun createGroup(page: ChatSavedReplyActivity, name: String) {
        page.requireViewById<View>(R.id.create_group).performClick()
        submitSheet(page, "CreateGroupSheet", name, submit = R.id.create_group_submit)
        awaitMain { texts(page.window.decorView).contains(name) }
    }

    @Test
    fun aGroupAddedOnTheGroupPageIsKeptByTheServerAndDeletedThere() {
        val page = openGroups()
        // The empty-state title shows before any group exists.
        awaitMain { texts(page.window.decorView).contains("No groups title") }
        createGroup(page, "Shipping")
        // Checked through the server itself, not the page.
        assertTrue(post("/api/v1/shop_im/shop/user/quick_reply_group/list", "{}").contains("\"group_name\":\"Shipping\""))

        // Opened again, the page shows the group from the server.
        val again = openGroups()
        awaitMain { texts(again.window.decorView).contains("Shipping") }
        assertTrue(texts(again.window.decorView).contains("(0)"))

        // More, then delete, then confirm.
        again.requireViewById<View>(R.id.group_more).performClick()
        awaitMain { fragment(again, "MoreDialog") != null }
        awaitMain { texts(fragment(again, "MoreDialog")!!.requireView()).contains("Delete") }
        (views(fragment(again, "MoreDialog")!!.requireView()).filterIsInstance<TextView>()
            .first { it.text.toString() == "Delete" }.parent as View).performClick()
        awaitMain { fragment(again, "DeleteDialog") != null }
        views(fragment(again, "DeleteDialog")!!.requireView()).filterIsInstance<TextView>()
            .first { it.text.toString() == "Delete confirm" }.performClick()
        awaitMain { !texts(again.window.decorView).contains("Shipping") }
        assertFalse(post("/api/v1/shop_im/shop/user/quick_reply_group/list", "{}").contains("Shipping"))
    }

    @Test
    fun groupsSortedByDraggingARowKeepTheirNewOrderOnTheServer() {
        // Seeded in this order, so Newer is the newest group and shows first, at position 0.
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Older\"}")
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Newer\"}")
        val page = openGroups()
        awaitMain { texts(page.window.decorView).contains("Older") }
        // More, then Sort: the rows can be dragged and the button says Finish.
        page.requireViewById<View>(R.id.group_more).performClick()
        awaitMain { fragment(page, "MoreDialog")?.let { texts(it.requireView()).contains("Sort") } == true }
        (views(fragment(page, "MoreDialog")!!.requireView()).filterIsInstance<TextView>()
            .first { it.text.toString() == "Sort" }.parent as View).performClick()
        awaitMain { texts(page.window.decorView).contains("Finish") }
        val list = page.requireViewById<RecyclerView>(R.id.group_rv)
        // single() fails unless exactly one ItemTouchHelper is attached; an attached helper is
        // also an item decoration.
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // Reflection reads the helper's private mCallback, so this depends on that AndroidX field
        // name.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        assertTrue(drag.isLongPressDragEnabled)
        // The newer group (first) is dragged below the older one, then Finish saves the order.
        awaitMain { list.findViewHolderForAdapterPosition(1) != null }
        // onMove is called directly with positions 0 and 1, not through a touch gesture.
        drag.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        // In sort mode this button reads Finish; tapping it saves, and it then reads Create group
        // again.
        page.requireViewById<View>(R.id.create_group).performClick()
        awaitMain { texts(page.window.decorView).contains("Create group") }

        val again = openGroups()
        awaitMain { texts(again.window.decorView).contains("Older") }
        // Shown texts are in tree order, so filtering keeps the rows' order: Older, then Newer.
        assertEquals(listOf("Older", "Newer"), texts(again.window.decorView).filter { it == "Older" || it == "Newer" })
    }

    @Test
    fun whileSortingATapOnARowsDragHandleOpensNoMoreSheet() {
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Refunds\"}")
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Delivery\"}")
        val page = openGroups()
        awaitMain { texts(page.window.decorView).contains("Refunds") }
        page.requireViewById<View>(R.id.group_more).performClick()
        awaitMain { fragment(page, "MoreDialog")?.let { texts(it.requireView()).contains("Sort") } == true }
        (views(fragment(page, "MoreDialog")!!.requireView()).filterIsInstance<TextView>()
            .first { it.text.toString() == "Sort" }.parent as View).performClick()
        awaitMain { texts(page.window.decorView).contains("Finish") }
        val list = page.requireViewById<RecyclerView>(R.id.group_rv)
        // Waits until the More sheet is gone and the adapter has settled, so that row 0 is bound
        // in sort mode.
        awaitMain { fragment(page, "MoreDialog") == null && !list.hasPendingAdapterUpdates() }
        // A finger's tap (down, then up) on the first row's icon, now its drag handle.
        val handle = list.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.group_more)
        val time = SystemClock.uptimeMillis()
        handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        handle.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The check is for something not appearing, which awaitMain cannot wait for, so the test
        // idles a fixed number of rounds.
        repeat(25) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, fragment(page, "MoreDialog"))
    }

    @Test
    fun aGroupNameTheServerHasAlreadyIsRefusedWithItsMessage() {
        // Seeded first, so the same name typed into the sheet is a duplicate on the server.
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Returns\"}")
        val page = openGroups()
        awaitMain { texts(page.window.decorView).contains("Returns") }
        page.requireViewById<View>(R.id.create_group).performClick()
        submitSheet(page, "CreateGroupSheet", "Returns", submit = R.id.create_group_submit)
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals("A group with this name already exists", (ShadowToast.getLatestToast().view as TextView).text.toString())
    }

    @Test
    fun atTheGroupLimitTheCreateButtonOnlySaysSoAndTheNewestGroupComesFirst() {
        // Creates 20 groups, G0 to G19, which reaches the limit shown as 20/20.
        repeat(20) { post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"G$it\"}") }
        val page = openGroups()
        awaitMain { texts(page.window.decorView).contains("Groups (20/20)") }
        // Ranks sort high first, and the stand-in ranks a group by when it was made.
        assertEquals("G19", texts(page.window.decorView).first { it.startsWith("G") && !it.startsWith("Groups") })
        page.requireViewById<View>(R.id.create_group).performClick()
        awaitMain { ShadowToast.getLatestToast() != null }
        assertEquals("Group limit reached", (ShadowToast.getLatestToast().view as TextView).text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        // After idling, no create sheet exists, so at the limit the tap only shows the toast.
        assertEquals(null, fragment(page, "CreateGroupSheet"))
    }

    @Test
    fun aGroupsRepliesAreAddedEditedAndDeletedAndAnEmptyReplyIsRefused() {
        post("/api/v1/shop_im/shop/user/quick_reply_group/create", "{\"group_name\":\"Greetings\"}")
        val groups = openGroups()
        awaitMain { texts(groups.window.decorView).contains("Greetings") }
        // requireViewById returns the first match in the tree: the only group's row.
        groups.requireViewById<View>(R.id.group_item).performClick()
        // Started from the group page, so the intent is read from that activity's shadow.
        val page = start(ChatSavedReplyListActivity::class.java, shadowOf(groups).nextStartedActivity)
        awaitMain { texts(page.window.decorView).contains("No replies") }

        // An empty or blank reply can't be sent: the sheet's submit is off until something is typed.
        page.requireViewById<View>(R.id.create_reply).performClick()
        // With no input, the fields stay empty and the submit is off.
        assertFalse(submitSheet(page, "CreateReplySheet", submit = R.id.create_reply_submit))
        // The first field is the reply text and the second its shortcut; a blank text keeps submit
        // off even when a shortcut is given.
        assertFalse(submitSheet(page, "CreateReplySheet", "   ", "hi", submit = R.id.create_reply_submit))
        assertTrue(submitSheet(page, "CreateReplySheet", "Hello, how can I help?", "hi", submit = R.id.create_reply_submit))
        awaitMain { texts(page.window.decorView).contains("Hello, how can I help?") }
        // The shortcut shows with a leading slash.
        assertTrue(texts(page.window.decorView).contains("/hi"))

        // Edit: the edit page saves to the server and hands the new text back to the list.
        page.requireViewById<View>(R.id.edit_button).performClick()
        // The edit page is started for a result, which the test must deliver back by hand.
        val request = shadowOf(page).nextStartedActivityForResult
        val edit = start(ChatSavedReplyEditActivity::class.java, request.intent)
        edit.requireViewById<EditText>(R.id.tp_content).setText("Hi! How can I help?")
        edit.requireViewById<View>(R.id.save_reply_submit).performClick()
        awaitMain { edit.isFinishing }
        // Hands the edit page's result code and data to the list page, as the system would on
        // return.
        shadowOf(page).receiveResult(request.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        awaitMain { texts(page.window.decorView).contains("Hi! How can I help?") }
        // The test expects the only group on this fresh server to have id 1.
        assertTrue(post("/api/v1/shop_im/shop/user/quick_reply/list?group_id=1", "{}").contains("Hi! How can I help?"))

        page.requireViewById<View>(R.id.delete_button).performClick()
        awaitMain { fragment(page, "DeleteReplyDialog") != null }
        views(fragment(page, "DeleteReplyDialog")!!.requireView()).filterIsInstance<TextView>()
            .first { it.text.toString() == "Delete" }.performClick()
        awaitMain { texts(page.window.decorView).contains("No replies") }
        // Both the first and the edited reply contain "help", so its absence shows that the reply
        // itself is gone.
        assertFalse(post("/api/v1/shop_im/shop/user/quick_reply/list?group_id=1", "{}").contains("help"))
    }
}
