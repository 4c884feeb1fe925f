/*
 * Opens the help center's question list through the contact_us route, and the search through the
 * list's search bar, with questions served by an ApiStandInServer. It also checks how a reducer
 * handles a refused fetch and a failed one. Before each test, the seller's common data is stored
 * with region "ID", an account signs in, and the test waits until that common data is fetched; the
 * list and search requests carry this region as country=ID. Each activity built is kept in
 * [opened] so that tearDown can destroy it before the account and server are reset.
 */
package com.selralin.seller.business.feedback.list

import android.os.Looper
import app.ticket.ErrorCodeException
import app.ticket.ListState
import assem.viewmodel.ErrorState
import faq.model.FAQListResponse
import faq.model.TopicConfig
import java.io.IOException
import network.ApiResult
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import auth2.AccountManager2
import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadgeLayout
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.sdk.account.impl.AccountDelegate
import com.selralin.seller.business.feedback.impl.databinding.FeedbackSearchActivityBinding
import com.selralin.seller.business.user.service.IUserService
import com.selralin.seller.init.ActivityStackInitTask
import json.GsonProvider
import net.cyleza.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.selralin.seller.business.feedback.search.FAQSearchActivity
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import router.RouteNavigator
import seller.AppCommonData
import seller.data.Seller
import standin.server.ApiStandInServer
import user.UserInfo

/** The help center: its question list (route contact_us, the region's questions from the server, a tab a topic) and the search it opens (route faq/search). */
@RunWith(RobolectricTestRunner::class)
class FAQListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<ActivityController<*>>()
    private val server = ApiStandInServer()
    /**
     * Looked up from the registry on each access rather than held.
     */
    private val users get() = ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")

    init {
        BaseApplication.instance = app
        SmartRouterInitTask().run()
        ActivityStackInitTask().run()
    }

    @Before
    fun setUp() {
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        // Seller 7001 in region "ID"; this region reaches the requests as country=ID.
        call("/api/app/seller/common/set", GsonProvider.getDefaultGson().toJson(AppCommonData(seller = Seller(sellerId = "7001", regionCode = "ID"))))
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L, name = "seller"))
        users.refreshCommonData(true)
        // asks again while none was fetched: the seller's state reset of an earlier sign-out (UserService.resetSellerState,
        // also called from a background pool) can come after this sign-in and cancel the fetch asked for here
        awaitMain { users.getCommonData(true) != null }
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
        System.clearProperty(ServiceLocator.BASE_URL_SETTING)
    }

    private fun call(path: String, json: String? = null): String = ServiceLocator.httpClient().newCall(
        Request.Builder().url("https://seller.invalid$path")
            .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()
    ).execute().use { it.body!!.string() }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // the main clock moves on too, so the search's debounce runs out
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun shownText(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * The route is opened from a plain host, and the started intent is checked to target
     * FAQListActivity before that activity is built from it.
     */
    private fun openList(uri: String): FAQListActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { opened += it }.get()
        assertTrue(RouteNavigator.open(host, uri))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FAQListActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(FAQListActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun theRegionsQuestionsLoadATabATopicAndAQuestionOpensItsPage() {
        // Stores a "common" list holding question c1, and a "general" tree of Orders, then
        // Refunds, then question 111.
        call("/feedback/3/common_feedback_list", """{"faq_info_map":{
            "common":[{"faq_id":"c1","name":"How do I ship?","val":"","knowledge_type":1,"children":[]}],
            "general":[{"faq_id":"1","name":"Orders","val":"","knowledge_type":2,
              "children":[{"faq_id":"11","name":"Refunds","val":"","knowledge_type":2,
                "children":[{"faq_id":"111","name":"When is my refund paid?","val":"","knowledge_type":1,"children":[]}]}]}]}}""")
        val page = openList("ttseller://contact_us?show_ticket_entrance=1")
        // There are two tabs: the first one, then one per general topic, which here is only
        // Orders.
        awaitMain { page.binding.tabLayout.tabCount == 2 && shownText(page.binding.viewPager, "How do I ship?") != null }
        // server.asked holds each request path with its query; the list request carries the
        // seller's region and entrance=faq.
        assertTrue(server.asked.any { it.startsWith("/feedback/3/common_feedback_list/?") && "country=ID" in it && "entrance=faq" in it })
        // drop(1) skips the first tab, and each label is read from the tab's custom TextView.
        assertEquals(listOf("Orders"), (0 until page.binding.tabLayout.tabCount).drop(1).map { (page.binding.tabLayout.getTabAt(it)!!.customView as TextView).text.toString() })

        // a question opens its page in the web view, with the question's data
        (shownText(page.binding.viewPager, "How do I ship?")!!.parent as View).performClick()
        val detail = shadowOf(app).nextStartedActivity
        // The intent's description serves as the failure message; the data must point at the
        // faq-detail page and hold the question id c1.
        assertTrue(detail.toString(), detail?.dataString.orEmpty().contains("faq-detail"))
        assertTrue(detail!!.dataString!!.contains("c1"))

        // the ticket entry (shown when the link asks for it) opens the ticket list
        val badge = views(page.binding.titleBar).filterIsInstance<MuxAlertBadgeLayout>().single()
        badge.performClick()
        assertTrue(shadowOf(app).nextStartedActivity?.dataString.orEmpty().contains("fe_seller_lynx_tickets"))
    }

    @Test
    fun theSearchBarOpensTheSearchWhereATypedQueryFindsTheRegionsQuestions() {
        // Two questions sit under Refunds, and only the first has "refund" in its name.
        call("/feedback/3/common_feedback_list", """{"faq_info_map":{"general":[{"faq_id":"1","name":"Orders","val":"","knowledge_type":2,
            "children":[{"faq_id":"11","name":"Refunds","val":"","knowledge_type":2,"children":[
              {"faq_id":"111","name":"When is my refund paid?","val":"","knowledge_type":1,"children":[]},
              {"faq_id":"112","name":"Can I cancel an order?","val":"","knowledge_type":1,"children":[]}]}]}]}}""")
        val list = openList("ttseller://contact_us?show_ticket_entrance=1")
        list.binding.searchBar.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FAQSearchActivity::class.java.name, intent?.component?.className)
        val search = Robolectric.buildActivity(FAQSearchActivity::class.java, intent).setup().also { opened += it }.get()
        val binding = FeedbackSearchActivityBinding.bind(search.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        binding.searchEditText.setText("refund")
        // awaitMain moves the main clock forward, so the query's debounce runs out and the search
        // is sent.
        awaitMain { shownText(binding.powerList, "When is my refund paid?") != null }
        assertTrue(server.asked.any { it.startsWith("/api/feedback/1/faq_search/?") && "query=refund" in it && "country=ID" in it })
        assertEquals(null, shownText(binding.powerList, "Can I cancel an order?"))

        // an empty query clears the results at once
        binding.searchEditText.setText("")
        // The looper is only idled, with no time moved on, yet the list is already gone: an empty
        // query does not wait for the debounce.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.powerList.visibility)
    }

    @Test
    fun aListTheServerRefusesIsAnErrorWithItsStatusAndALoadedListStays() {
        // A successful call whose body carries code 400 and a message still reduces to an error
        // state, with an ErrorCodeException holding both.
        val refused = FetchResultReducer(ApiResult.ApiSuccess(FAQListResponse("region not served", 400, emptyMap()))).invoke(ListState())
        val error = (refused.loadingTask as ErrorState<*>).error as ErrorCodeException
        assertEquals(400 to "region not served", error.code to error.message)
        val loaded = ListState(uiList = listOf(TopicConfig("Orders", emptyList(), "1")))
        // A failed call returns the very same state instance when that state already has a list,
        // so the loaded list is kept.
        assertSame(loaded, FetchResultReducer(ApiResult.ApiError(IOException("offline"))).invoke(loaded))
    }
}
