/*
 * Two separate checks on the about page. The first opens the setting/about route, confirms that it
 * starts AboutInformationActivity, then builds that activity from the started intent and reads the
 * row titles. The second reads AboutInformationProvider's data directly and checks every row
 * action's link. The first test has no setUp, so it sets BaseApplication.instance and runs the
 * event bus and router init tasks itself before routing.
 */
package com.selralin.seller.business.setting.about

import android.net.Uri
import android.widget.TextView
import app.about.settings.AboutInformationProvider
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import dynamiclist.cell.JumpCellView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The about page: opened by its route, it lists the agreements; each agreement's page is asked for in the app's language. */
@RunWith(RobolectricTestRunner::class)
class AboutInformationActivityTest {
    @Test
    fun theAboutRouteOpensThePageWithTheAgreementRows() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        SmartRouter.buildRoute(app, "ttseller://setting/about").open()
        // Under Robolectric the route only records the start request. The intent is taken from the
        // shadow application and the activity is built from it below.
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(AboutInformationActivity::class.java.name, started.component?.className)

        // each row's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val page = Robolectric.buildActivity(AboutInformationActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        val list = page.findViewById<PowerList>(R.id.section_list)!!
        // Only JumpCellView children count as agreement rows; any other children of the list are
        // ignored.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<JumpCellView>()
        assertEquals(
            listOf("Seller agreement", "Data agreement", "Payment service agreement", "Logistic service agreement"),
            rows.map { it.findViewById<TextView>(R.id.mux_text_view)!!.text.toString() },
        )
    }

    @Test
    fun eachAgreementLinkAsksForThePageInTheAppsLanguage() {
        val data = AboutInformationProvider().get().getAboutInformation()
        // Flattens sections to cells to cell items and keeps only the non-null actions. Exactly
        // four are expected, one per agreement.
        val actions = data.sections!!.flatMap { it.cells }.flatMap { it.cellItems }.mapNotNull { it.action }
        assertEquals(4, actions.size)
        actions.forEach { action ->
            val page = Uri.parse(Uri.parse(action).getQueryParameter("url"))
            // Only the part before '-' is compared, so a region suffix such as en-US also passes.
            assertEquals("en", page.getQueryParameter("language")?.substringBefore('-'))
            assertEquals("ffffff", Uri.parse(action).getQueryParameter("nav_bar_color"))
        }
    }
}
