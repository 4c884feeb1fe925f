/*
 * Tests the settings fragment by hosting it in a themed activity. Each test either reads the rows
 * the page shows by default, or stores a settings JSON in SettingDataLocalSettings and posts a
 * successful UpgradeResult on the application-scope event bus, after which the page shows the rows
 * that JSON describes. Tests that store JSON clear it in finally whether they pass or fail. open()
 * is the shared entry: it sets up AppHolder and Fresco before the fragment is added, then idles
 * the main looper so the first rows are bound. Tests that tap rows run the router init tasks first
 * so routes resolve.
 */
package com.selralin.seller.business.setting.setting

import app.user.IRegionService
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cell.InfoCellItem
import app.enums.CellType
import app.enums.SectionType
import app.global.AppHolder
import app.registry.ServiceRegistry
import app.update3.UpgradeResult
import client.AppSettingsData
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import common.AppCell
import common.AppCellItem
import common.AppSection
import common.Icon
import common.Image
import dimension.roundToPx
import json.GsonProvider
import settings.SettingsManager2
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask
import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask
import com.bytedance.router.SmartRouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.CollapseCellView
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.OnboardingStatusCellView
import com.selralin.seller.business.reward.cellitem.MissionProgressBar
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SparkCellView
import dynamiclist.cell.ButtonBannerContentView
import dynamiclist.cell.JumpCellView
import app.enums.ButtonStyle
import dynamiclist.cell.ModuleRowsView
import dynamiclist.cell.WelriLixCell2
import com.selralin.seller.business.setting.about.AboutInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The settings page: the settings sections as rows, its version line, and the log-out confirmation. */
@RunWith(RobolectricTestRunner::class)
class SettingDynamicFragmentTest {
    /**
     * Applies the Mux light theme before super.onCreate, so it is in place when the page's views
     * inflate.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Builds and resumes a new host and adds a new fragment to its content. commitNow makes the
     * view exist on return, and the idle runs work posted during creation.
     */
    private fun open(): SettingDynamicFragment {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // the app-scope event bus that the page's view model listens on reads the Application that the init sets
        AppHolder.init(host.application)
        // each row's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val page = SettingDynamicFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        return page
    }

    @Test
    fun thePageShowsTheSettingsRowsAndItsVersionWhichATapCopies() {
        // With no shop signed in, the region selected is Indonesia.
        ServiceRegistry.first(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService").selectRegion("ID")
        val page = open()
        val root = page.requireView()
        val list = root.findViewById<PowerList>(R.id.setting_dynamic_list)!!
        // Only JumpCellView children count as rows here, and other cell views in the list are
        // ignored.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<JumpCellView>()
        assertEquals(
            listOf("Notification page title", "Language title", "About title"),
            rows.map { it.findViewById<TextView>(R.id.mux_text_view)!!.text.toString() },
        )
        // Only the end of the label is checked: a space, v and the app context's versionName.
        val version = ServiceRegistry.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").versionName
        assertTrue(root.findViewById<TextView>(R.id.setting_version_label)!!.text.endsWith(" v$version"))

        val value = root.findViewById<TextView>(R.id.setting_version_value)!!
        // The text is set by hand so the copy can be compared with a known string, whatever the
        // page put there.
        value.text = "1.2.3"
        value.performClick()
        // The copy goes to the system clipboard, which is read back through the page's context.
        val clipboard = page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1.2.3", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun aLongPressOnTheVersionShowsTheDebugInfoAndCopiesIt() {
        val page = open()
        val root = page.requireView()
        // The debug info comes from a long press on the label, not on the value.
        root.findViewById<TextView>(R.id.setting_version_label)!!.performLongClick()
        val info = root.findViewById<TextView>(R.id.setting_debug_info)!!
        // the gecko version is read off the main thread
        val deadline = System.currentTimeMillis() + 5000
        // Sleeps before each idle so the read off the main thread can post its result. The loop
        // gives up after 5 s and leaves the timeout to the assertion below.
        while (info.visibility != android.view.View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(android.view.View.VISIBLE, info.visibility)
        assertTrue(info.text.startsWith("UID: "))
        val clipboard = page.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(info.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Titles of the list's JumpCellView children in child order, so a list holding only other cell
     * types yields an empty list.
     */
    private fun rowTitles(page: SettingDynamicFragment): List<String> {
        val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<JumpCellView>()
            .map { it.findViewById<TextView>(R.id.mux_text_view)!!.text.toString() }
    }

    @Test
    fun aSuccessfulSettingsRefreshShowsTheNewRowsAndAFailedOneChangesNothing() {
        val page = open()
        val before = rowTitles(page)
        // One entry section with a single title cell, Shop. It is serialized with the app's Gson
        // provider and stored before any refresh is posted.
        val shop = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(
            AppCell(cellType = CellType.CELL_TYPE_SETTING_TITLE, cellItems = listOf(AppCellItem(title = "Shop", key = "shop")))))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(shop))
        // The page refreshes on an UpgradeResult posted under the class's full name on the
        // application-scope bus.
        val bus = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        try {
            // A failed result must leave the rows as they were, even though new settings are
            // already stored.
            bus.postEvent(UpgradeResult::class.java.name, UpgradeResult(false), 0L)
            ShadowLooper.idleMainLooper()
            assertEquals(before, rowTitles(page))
            // A successful result rebuilds the rows from the stored JSON, leaving just Shop.
            bus.postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            assertEquals(listOf("Shop"), rowTitles(page))
        } finally {
            // Storing null in finally keeps this JSON from reaching later tests, even when an
            // assertion fails.
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun aLynxCellOfTheSettingsShowsTheSparkPageThatItsActionNames() {
        // A CELL_TYPE_LYNX cell whose action is the URL the spark view must load, with an empty
        // JSON object as its data.
        val card = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(
            AppCell(cellType = CellType.CELL_TYPE_LYNX, cellItems = listOf(AppCellItem(action = "https://seller.invalid/card", data = "{}", key = "card")))))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(card))
        try {
            val page = open()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            // single() fails the test if the list shows no spark cell or more than one.
            val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SparkCellView>().single()
            // The WebView is the first child of the cell's first child, and ShadowWebView records
            // the last URL it was asked to load.
            val web = (cell.getChildAt(0) as ViewGroup).getChildAt(0) as WebView
            assertEquals("https://seller.invalid/card", shadowOf(web).lastLoadedUrl)
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun anInfoCellOfTheSettingsShowsItsItemsInRowsOfItsColumnsAndATapOpensTheItemsRoute() {
        // Three items with column 2 are expected as ceil(3 / 2) = 2 rows of two buttons each, with
        // the fourth button left empty.
        val info = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(
            AppCell(cellType = CellType.CELL_TYPE_INFO, column = 2, key = "tools", cellItems = listOf(
                AppCellItem(title = "Orders", key = "orders", action = "ttseller://setting/about"),
                AppCellItem(title = "Returns", key = "returns"),
                AppCellItem(title = "Reviews", key = "reviews")))))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(info))
        try {
            val page = open()
            // The application and router are set after open() but before the refresh, so the tap
            // on Orders can resolve its route.
            BaseApplication.instance = page.requireActivity().application
            SmartRouterInitTask().run()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ModuleRowsView>().single()
            // Only visible direct children count as rows.
            val rows = (0 until cell.childCount).map { cell.getChildAt(it) as ViewGroup }.filter { it.visibility == android.view.View.VISIBLE }
            assertEquals(2, rows.size)
            val buttons = rows.map { row -> (0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ButtonBannerContentView>() }
            assertEquals(listOf(2, 2), buttons.map { it.size })
            val titles = buttons.flatten().map { b -> (0 until b.childCount).map { b.getChildAt(it) }.filterIsInstance<TextView>().first().text.toString() }
            // The fourth button pads the second row and shows an empty title.
            assertEquals(listOf("Orders", "Returns", "Reviews", ""), titles)

            // Only Orders carries a route, the about page, so its tap must start
            // AboutInformationActivity.
            buttons[0][0].performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    /** An info cell's button reused for an item whose icon names no sizes shows the default icon box, not the earlier item's. */
    @Test
    fun aReusedInfoButtonWhoseIconHasNoSizesShowsTheDefaultIconBoxAgain() {
        // The button is built on its own, outside any list, so its binding can be driven directly.
        val button = ButtonBannerContentView(open().requireActivity())
        // An info item titled Orders whose icon carries the given viewWidth and viewHeight, where
        // null means no size.
        fun item(viewWidth: Int?, viewHeight: Int?) = InfoCellItem(null, "orders", "Orders", null,
            Icon(Image(urlList = listOf("https://seller.invalid/orders.png")), null, null, viewWidth, viewHeight), null, null)
        // The first bind, 30 by 20, sets explicit icon sizes, and the second bind, with no sizes,
        // must undo them.
        button.bindCellItem(item(30, 20))
        button.bindCellItem(item(null, null))
        // The first child is the icon view, whose layout params are read after the rebind.
        val icon = button.getChildAt(0).layoutParams
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, icon.width)
        // The default box is match_parent wide and 56 dp high, converted with the system display
        // metrics and roundToPx. At density 1 that is 56 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, Resources.getSystem().displayMetrics).roundToPx(), icon.height)
    }

    @Test
    fun aCollapseCellHidesTheCellsItNamesUntilATapExpandsThem() {
        // Shop, Delivery and a collapse cell whose data names delivery as collapsed by default,
        // with Show more and Show less as its texts.
        val rows = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(
            AppCell(cellType = CellType.CELL_TYPE_SETTING_TITLE, cellItems = listOf(AppCellItem(title = "Shop", key = "shop"))),
            AppCell(cellType = CellType.CELL_TYPE_SETTING_TITLE, cellItems = listOf(AppCellItem(title = "Delivery", key = "delivery"))),
            AppCell(cellType = CellType.CELL_TYPE_COLLAPSE_ITEMS, cellItems = listOf(AppCellItem(key = "more", data =
                """{"collapse_info":{"expand_text":"Show more","collapse_text":"Show less","collapse_cell_keys":["delivery"],"default_collapse":true}}""")))))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(rows))
        try {
            val page = open()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            fun toggle() = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<CollapseCellView>().single()
                .findViewById<TextView>(R.id.mux_text_view)!!
            // The default collapse hides Delivery at first.
            assertEquals(listOf("Shop"), rowTitles(page))
            assertEquals("Show more", toggle().text.toString())

            toggle().performClick()
            ShadowLooper.idleMainLooper()
            // Expanding puts Delivery back after Shop, in its place in the JSON.
            assertEquals(listOf("Shop", "Delivery"), rowTitles(page))
            assertEquals("Show less", toggle().text.toString())

            // the next tap collapses it again
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
            toggle().performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(listOf("Shop"), rowTitles(page))
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun aJumpTitleCellShowsItsTitleTextsAndATapOpensItsRoute() {
        // A jump title cell with a title and subtitle, plus right_text and top_text from its data
        // JSON, and all four are expected to show.
        val jump = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(
            AppCell(cellType = CellType.CELL_TYPE_JUMP_TITLE, cellItems = listOf(AppCellItem(title = "Payments", subtitle = "Weekly",
                key = "payments", action = "ttseller://setting/about", data = """{"right_text":"2 new","top_text":"Balance"}""")))))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(jump))
        try {
            val page = open()
            BaseApplication.instance = page.requireActivity().application
            SmartRouterInitTask().run()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<WelriLixCell2>().single()
            // Checks only each view's own visibility flag, not isShown, and the results are
            // compared as a set, so order does not matter.
            fun shown(v: android.view.View): List<String> = (if (v is TextView && v.visibility == android.view.View.VISIBLE) listOf(v.text.toString()) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
            assertEquals(setOf("Payments", "Weekly", "2 new", "Balance"), shown(cell).filter { it.isNotEmpty() }.toSet())

            // The whole cell is the tap target, and its action names the about route.
            cell.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun aSetUpTaskCellShowsItsTitleStatusAndButtonWhichOpensItsLinkAndATextButtonToo() {
        // A set-up task cell keyed by key with a button of the given style linking to the about
        // route, and a status tag from its data.
        fun task(key: String, style: ButtonStyle) = AppCell(cellType = CellType.CELL_TYPE_SETUP_V4_TASK, key = key, cellItems = listOf(AppCellItem(
            title = "Add your first product", button = common.Button(style, "Add now", "ttseller://setting/about", "add_product"),
            data = """{"status_tag":{"text":"To do","text_color":"#5245E5"}}""")))
        // The PRIMARY and PRIMARY_TEXT styles are expected to put their button on different views.
        val tasks = AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(task("first", ButtonStyle.PRIMARY), task("second", ButtonStyle.PRIMARY_TEXT)))))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(GsonProvider.get().toJson(tasks))
        try {
            val page = open()
            BaseApplication.instance = page.requireActivity().application
            SmartRouterInitTask().run()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            val cells = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.javaClass.name == "dynamiclist.cell.SetUpTaskCellView" } // internal to the main code
            assertEquals(2, cells.size)
            // zip pairs the PRIMARY cell with mux_button and the PRIMARY_TEXT cell with
            // mux_text_view5, in list order.
            for ((cell, buttonId) in cells.zip(listOf(R.id.mux_button, R.id.mux_text_view5))) {
                fun shown(v: android.view.View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
                    ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
                // Both styles show the same texts; only the view that carries Add now differs.
                assertEquals(setOf("Add your first product", "To do", "Add now"), shown(cell).filter { it.isNotEmpty() }.toSet())
                cell.findViewById<android.view.View>(buttonId)!!.performClick()
                ShadowLooper.idleMainLooper()
                assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
            }
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun aSetUpTaskCellV5ShowsItsButtonListWhoseSecondButtonOpensItsLink() {
        // Both the single button and the list's Upload point to the delivery route, and only the
        // list's Learn more leads to about. The about start after the second-button tap therefore
        // shows that the button came from the list.
        val task = AppCell(cellType = CellType.CELL_TYPE_SETUP_V5_TASK, key = "verify", cellItems = listOf(AppCellItem(
            title = "Verify your shop", button = common.Button(ButtonStyle.PRIMARY, "Single", "ttseller://setting/delivery", "single"),
            data = """{"status_tag":{"text":"In review"},"button_list":[{"type":"PRIMARY","text":"Upload","link":"ttseller://setting/delivery","name":"upload"},""" +
                """{"type":"SECONDARY","text":"Learn more","link":"ttseller://setting/about","name":"learn"}]}""")))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(
            GsonProvider.get().toJson(AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(task))))))
        try {
            val page = open()
            BaseApplication.instance = page.requireActivity().application
            SmartRouterInitTask().run()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<dynamiclist.cell.SetUpTaskCellView2>().single()
            fun shown(v: android.view.View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
            // the button list takes the place of the single button
            assertEquals(setOf("Verify your shop", "In review", "Upload", "Learn more"), shown(cell).filter { it.isNotEmpty() }.toSet())

            cell.findViewById<android.view.View>(R.id.second_button)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun anOnboardingStatusCellShowsItsTagTitleProgressAndButtonsWhichOpenTheirLinks() {
        // Two of five tasks done, with a status tag and two buttons.
        val onboarding = AppCell(cellType = CellType.CELL_TYPE_SETUP_V5_ONBOARD_PROGRESS_BAR, key = "onboarding", cellItems = listOf(AppCellItem(
            title = "Get your shop ready",
            data = """{"status_tag":{"text":"In progress","text_color":"#5245E5"},"progress_bar":{"total_task_num":5,"completed_task_num":2},""" +
                """"button_list":[{"type":"PRIMARY","text":"Continue","link":"ttseller://setting/delivery","name":"continue"},""" +
                """{"type":"SECONDARY","text":"Learn more","link":"ttseller://setting/about","name":"learn"}]}""")))
        SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(
            GsonProvider.get().toJson(AppSettingsData(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(onboarding))))))
        try {
            val page = open()
            BaseApplication.instance = page.requireActivity().application
            SmartRouterInitTask().run()
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(UpgradeResult::class.java.name, UpgradeResult(true), 0L)
            ShadowLooper.idleMainLooper()
            val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
            val cell = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<OnboardingStatusCellView>().single()
            fun shown(v: android.view.View): List<String> = (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
            // Compared as a list, so the order is checked: tag, title, 2/5, then the buttons.
            assertEquals(listOf("In progress", "Get your shop ready", "2/5", "Continue", "Learn more"), shown(cell).filter { it.isNotEmpty() })
            // 2 completed of 5 is expected as progress 400, which is 2/5 of 1000.
            assertEquals(400, cell.findViewById<MissionProgressBar>(R.id.progress_bar)!!.progress)

            // button_second carries the SECONDARY link, to the about route.
            cell.findViewById<android.view.View>(R.id.button_second)!!.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(AboutInformationActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        } finally {
            SettingsManager2.obtain(SettingDataLocalSettings::class.java).setSettingDataJsonString(null)
        }
    }

    @Test
    fun aTapOnLogOutAsksForConfirmationFirst() {
        val page = open()
        page.requireView().findViewById<android.view.View>(R.id.logout)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The check stops at the child fragment tagged LogOut, and the dialog is never answered.
        assertTrue(page.childFragmentManager.findFragmentByTag("LogOut") != null)
    }

    @Test
    fun theSettingRouteOpensThePageInItsOwnActivity() {
        val app = RuntimeEnvironment.getApplication()
        BaseApplication.instance = app
        FlowEventBusInitTask().run()
        SmartRouterInitTask().run()
        // The started intent is only recorded, so SettingsActivity is built from it below.
        SmartRouter.buildRoute(app, "ttseller://setting").open()
        val started = shadowOf(app).nextStartedActivity!!
        assertEquals(SettingsActivity::class.java.name, started.component?.className)

        open() // Fresco for the rows
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        // The activity is expected to hold the fragment in fragment_container.
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SettingDynamicFragment
        // Reached through the route, the page shows the same three default rows as when hosted
        // directly.
        assertEquals(listOf("Notification page title", "Language title", "About title"), rowTitles(page))

        // each row opens its page by the route its cell names
        val list = page.requireView().findViewById<PowerList>(R.id.setting_dynamic_list)!!
        // Each row is tapped in turn and the next started activity read right after, so the class
        // names line up with the rows. A row that starts nothing would give null.
        val opened = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<JumpCellView>().map { row ->
            row.performClick()
            ShadowLooper.idleMainLooper()
            shadowOf(activity.application).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(
            "com.selralin.seller.business.setting.notification.NotificationActivity",
            "com.selralin.seller.business.setting.language.LanguageActivity",
            AboutInformationActivity::class.java.name,
        ), opened)
        activity.finish()
    }
}
