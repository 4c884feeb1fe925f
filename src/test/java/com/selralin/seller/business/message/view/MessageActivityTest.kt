/*
 * Drives MessageActivity under Robolectric the way the app opens it: a route goes through
 * SmartRouter, and the intent it starts is used to build the page. setUp sets the application
 * instance, runs the event bus and router init tasks, and sets up Fresco once per process. rows()
 * reads the category rows as the children of R.id.layout. One test checks titles and red dots for
 * the categories passed in list_details; the other checks that no categories leave zero rows and
 * show state_view.
 */
package com.selralin.seller.business.message.view

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The message center: the categories it is opened with, or its empty state. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Set before the init tasks run and before the router opens any route.
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        // each category's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            // Skipped when Fresco is already set up, since later tests run in the same process.
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
    }

    private fun open(route: String): MessageActivity {
        // Opening the route only records the started intent; the page is then built from that
        // intent with Robolectric.
        SmartRouter.buildRoute(app, route).open()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(MessageActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(MessageActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        return page
    }

    private fun rows(page: MessageActivity): List<View> {
        val list = page.findViewById<LinearLayout>(R.id.layout)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun theCategoriesItIsOpenedWithShowWithARedDotOnThoseWithNewMessages() {
        val categories = """[
            {"icon": {"icon": {"url_list": ["https://img.example/order.png"]}}, "tab_name": "Orders", "has_new_message": true, "msg_category_type": 3},
            {"icon": {"icon": {"url_list": []}}, "tab_name": "Products", "has_new_message": false, "msg_category_type": 5}
        ]"""
        // The category JSON is passed in the list_details query parameter, encoded twice.
        val page = open("ttseller://message_center?list_details=" + Uri.encode(Uri.encode(categories)))
        val rows = rows(page)
        assertEquals(listOf("Orders", "Products"), rows.map { it.findViewById<TextView>(R.id.title)!!.text.toString() })
        // The first category has has_new_message true, so its dot shows; the second has false, so
        // its dot is GONE.
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.message_category_red_dot)!!.visibility)
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.message_category_red_dot)!!.visibility)
    }

    @Test
    fun withoutCategoriesThePageShowsItsEmptyState() {
        val page = open("ttseller://message_center")
        // Without list_details, no row is added and the state view shows instead.
        assertEquals(0, rows(page).size)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.state_view)!!.visibility)
    }
}
