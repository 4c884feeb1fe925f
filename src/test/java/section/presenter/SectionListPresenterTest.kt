/*
 * Tests the dynamic list wrapper that the service registry hands out for a PowerList. setSections
 * is given sections of server cells. After the main looper idles, the list's child views are
 * checked for their type, texts, margins and, where a tap is expected, the activity the tap
 * starts. Each test builds a fresh Host activity and gets a wrapper bound to its list with the
 * settings route. Before that it sets up only what it needs: Fresco in some tests, and the
 * application instance plus the event bus and router init tasks in tests that tap. Cells are built
 * directly or parsed from server-shaped JSON, where an item's "data" is itself a JSON string
 * nested as a string value.
 */
package section.presenter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import app.enums.CellType
import app.enums.SectionType
import app.registry.ServiceRegistry
import app.section.SectionRoutes
import app.section.WrapperFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.bytedance.ies.powerlist.PowerList
import app.cell.SectionTitleCellVO
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.LiveCellView
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.SectionTitleCellView
import common.AppCell
import dynamiclist.cell.BannerCellView
import dynamiclist.cell.BigTitleCellView
import dynamiclist.cell.ButtonBannerCellView
import dynamiclist.cell.IconTextCellView
import dynamiclist.cell.TaskCellView
import dynamiclist.cell.TaskTitleCellView
import common.AppCellItem
import common.AppSection
import dynamiclist.cell.DividerCell
import dynamiclist.cell.JumpCellView
import dynamiclist.cell.RichTextErrorTipsView
import dynamiclist.cell.RssBannerCellView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import setting.SettingDataManager

/** The dynamic list service's wrapper over a PowerList: the settings sections as rows, in their section's frame. */
@RunWith(RobolectricTestRunner::class)
class SectionListPresenterTest {
    /**
     * The theme is set before super.onCreate so that the views the activity inflates take it. The
     * list is the whole content view, so the row positions asserted below are relative to the
     * list.
     */
    class Host : AppCompatActivity() {
        lateinit var list: PowerList

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.selralin.seller.R.style.MuxTheme_App_Light)
            super.onCreate(savedInstanceState)
            // list is lateinit, so reading it before the activity's onCreate has run throws
            // UninitializedPropertyAccessException. Every test therefore builds the Host with
            // setup() first.
            list = PowerList(this)
            setContentView(list)
        }
    }

    @Test
    fun theSettingsSectionsShowAsJumpRowsBetweenDividersAndCellsWithoutAFactoryAreLeftOut() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // each row's icon is a drawee view, which needs Fresco set up (on heap memory here)
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // The service is looked up by the WrapperFactory type and its path string. createWrapper
        // then binds the returned wrapper to host.list with the settings route.
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // The settings data is expected to hold three jump rows, with the titles asserted below.
        val settings = SettingDataManager.getSettingData().sections
        // a cell type that no factory makes is dropped from its section
        val unknown = AppSection(SectionType.Section_TYPE_ENTRY, listOf(AppCell(cellType = CellType.CELL_TYPE_RATING)), "unknown")
        // The unknown section is appended last, so any row it produced would follow the settings
        // rows. The asserts expect five children, so it adds none.
        wrapper.setSections(settings + unknown)
        // The list's children are only read after the tasks queued on the main looper have run.
        ShadowLooper.idleMainLooper()

        // Rows are the list's child views in their on-screen order.
        val rows = (0 until host.list.childCount).map { host.list.getChildAt(it) }
        // The expected pattern is row, divider, row, divider, row: a divider sits between two
        // rows, with none after the last. Three jump rows give five children.
        assertEquals(listOf(true, false, true, false, true), rows.map { it is JumpCellView })
        assertTrue(rows.filterIndexed { i, _ -> i % 2 == 1 }.all { it is DividerCell })
        assertEquals(
            listOf("Notification page title", "Language title", "About title"),
            rows.filterIsInstance<JumpCellView>().map { it.findViewById<TextView>(com.selralin.seller.R.id.mux_text_view)!!.text.toString() },
        )
        // the section's frame: 12dp each side of every row, 8dp above its first row only
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        // rows[2] is the second jump row. At a density of 2.0, its left edge is expected at 24 px.
        // toInt truncates, while the last test rounds.
        assertEquals((12 * density).toInt(), rows[2].left)
        // Only the first row is pushed down by 8dp. The next assert expects the divider to start
        // exactly where the first row ends, with no gap.
        assertEquals((8 * density).toInt(), rows[0].top)
        assertEquals(rows[0].bottom, rows[1].top)
    }

    @Test
    fun aSectionTitleCellShowsItsTitleAndItsViewKnowsItsCellAndList() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // The item's data is a JSON string, and its paddings are expected to be parsed into the
        // cell's SectionTitleCellVO as [16, 8, 16, 0].
        val title = AppCell(CellType.CELL_TYPE_SECTION_TITLE, listOf(AppCellItem(title = "Orders", key = "orders", data = "{\"paddings\": [16, 8, 16, 0]}")))
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(title), "orders_section")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as SectionTitleCellView
        assertEquals("Orders", view.text.toString())
        // The impression id is expected to be the item's key.
        assertEquals("orders", view.getImpressionId())
        assertEquals(listOf(16, 8, 16, 0), (view.getAppCell() as SectionTitleCellVO).data?.paddings?.toList())
        // The identity check expects the view to hold the very wrapper that set its section, not a
        // copy.
        assertTrue(view.getDynamicListControl() === wrapper)
    }

    @Test
    fun aBigTitleCellWithoutAnIconShowsItsTitleAndSubtitle() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 27
        val title = json.GsonProvider.get().fromJson("""{"cell_type": 27, "cell_items": [{"title": "Set up your shop", "subtitle": "3 steps left", "key": "setup"}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(title), "setup_section")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as BigTitleCellView
        // The item has no icon. The title and subtitle are read by their view ids.
        val shown = listOf(com.selralin.seller.R.id.normal_title, com.selralin.seller.R.id.sub_title)
            .map { view.findViewById<TextView>(it)!!.text.toString() }
        assertEquals(listOf("Set up your shop", "3 steps left"), shown)
        assertEquals("setup", view.getImpressionId())
    }

    @Test
    fun aTaskTitleCellShowsItsTitle() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // Built directly. The title is expected in the row's mux_text_view.
        val title = AppCell(CellType.CELL_TYPE_TASK_TITLE, listOf(AppCellItem(title = "To do")))
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(title), "tasks")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as TaskTitleCellView
        assertEquals("To do", view.findViewById<TextView>(com.selralin.seller.R.id.mux_text_view)!!.text.toString())
    }

    @Test
    fun aButtonCellShowsItsTitleAndATapOpensItsAction() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        // These tests tap a cell, so the application instance is set and the event bus and router
        // init tasks are run before the wrapper is made. The started activity is then read from
        // the host's shadow.
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        val button = AppCell(CellType.CELL_TYPE_BUTTON, listOf(AppCellItem(title = "About", action = "ttseller://setting/about", key = "about")))
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(button), "buttons")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as IconTextCellView
        // Only the view's direct TextView children are read, and exactly one, "About", is
        // expected.
        assertEquals(listOf("About"), (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() })
        view.performClick()
        ShadowLooper.idleMainLooper()
        // nextStartedActivity is null when nothing was started. The safe calls turn that case into
        // a failed assert rather than a crash.
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aTipsCellShowsItsTextWithItsStyledPartsInPlaceAndATapOnOneOpensItsAction() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 16, the text in the item's data
        val data = """{"origin_text": "Your shop is on hold: %s", "style_texts": [{"text": "see why", "color": "#FF0000", "action": "ttseller://setting/about"}]}"""
        // toJson encodes the data string as a JSON string literal, so it nests inside the item as
        // the "data" value. The %s in origin_text is expected to be replaced by the styled text
        // "see why".
        val tips = json.GsonProvider.get().fromJson("""{"cell_type": 16, "cell_items": [{"data": ${json.GsonProvider.get().toJson(data)}}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(tips), "tips")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as RichTextErrorTipsView
        val text = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().single()
        // the styled part comes with a direction mark before it
        assertEquals("Your shop is on hold: see why", text.text.toString().replace("\u200e", ""))
        // single() fails unless the text holds exactly one ClickableSpan. Calling its onClick
        // stands in for a tap on the styled part.
        val link = (text.text as android.text.Spanned).getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java).single()
        link.onClick(text)
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aLiveCellShowsItsTitleBadgeAndSubtitleWithItsLinkAndATapOpensItsAction() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 10, the badge and the subtitle's link text in the item's data
        val data = """{"official": "Official", "subtitle_replace_text": "our live"}"""
        // The subtitle's %s is expected to be filled with subtitle_replace_text, giving "Join our
        // live now". "official" is expected as the badge in extraInfo.
        val live = json.GsonProvider.get().fromJson("""{"cell_type": 10, "cell_items": [{"title": "Shop live", "subtitle": "Join %s now", "action": "ttseller://setting/about", "key": "live", "data": ${json.GsonProvider.get().toJson(data)}}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(live), "live")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as LiveCellView
        // Each shown text is stripped of U+200E before comparing, so direction marks do not affect
        // the check.
        val shown = listOf(view.binding.title, view.binding.extraInfo, view.binding.subtitle).map { it.text.toString().replace("\u200e", "") }
        assertEquals(listOf("Shop live", "Official", "Join our live now"), shown)
        view.binding.root.performClick()
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aTaskCellShowsItsTitleSubtitleAndButtonAndTheButtonOpensItsLink() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 1
        val task = json.GsonProvider.get().fromJson("""{"cell_type": 1, "cell_items": [{"title": "Add products", "subtitle": "3 left", "key": "add",
            "button": {"text": "Go", "link": "ttseller://setting/about", "name": "add_products"}}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(task), "tasks")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as TaskCellView
        // Walks the view tree depth first and keeps each TextView whose isShown is true, meaning
        // it and all its ancestors are visible. Other views add nothing.
        fun shown(v: android.view.View): List<TextView> = when (v) {
            is TextView -> if (v.isShown) listOf(v) else emptyList()
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        assertEquals(setOf("Add products", "3 left", "Go"), shown(view).map { it.text.toString() }.filter { it.isNotEmpty() }.toSet())
        // single with a predicate fails unless exactly one shown text reads "Go". A tap on it is
        // expected to route to the button's link.
        shown(view).single { it.text.toString() == "Go" }.performClick()
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aPendingTaskCellShowsItsButtonTextAsAPlainTitle() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // cell type 3: the same item as a task, waiting on review
        val task = json.GsonProvider.get().fromJson("""{"cell_type": 3, "cell_items": [{"title": "Add products", "button": {"text": "In review", "link": "ttseller://setting/about"}}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(task), "tasks")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as TaskCellView
        fun shown(v: android.view.View): List<TextView> = when (v) {
            is TextView -> if (v.isShown) listOf(v) else emptyList()
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        // no button: its text stands as a title
        assertEquals(setOf("Add products", "In review"), shown(view).map { it.text.toString() }.filter { it.isNotEmpty() }.toSet())
        // No shown view may be a MuxButton, so "In review" must appear as plain text.
        assertTrue(shown(view).none { it is com.bytedance.i18n.android.magellan.mux.button.MuxButton })
    }

    @Test
    fun aBannerCellShowsItsTitleAndSubtitleOverItsImageAndATapOpensItsAction() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 14, the image in the item's icon
        val banner = json.GsonProvider.get().fromJson("""{"cell_type": 14, "cell_items": [{"icon": {"icon": {"url_list": ["http://127.0.0.1/b.png"], "width": 1000, "height": 250}},
            "rich_title": {"origin_text": "Sell more"}, "rich_subtitle": {"origin_text": "Join the campaign"}, "action": "ttseller://setting/about", "key": "banner"}]}""", AppCell::class.java)
        // Only the texts and the tap are asserted, not whether the image from the icon's url_list
        // loads.
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(banner), "banner")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as BannerCellView
        // The title and subtitle are expected as direct TextView children, in that order.
        assertEquals(listOf("Sell more", "Join the campaign"), (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() })
        view.performClick()
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aCampaignBannerCellShowsItsTitleAndButtonAndTheButtonOpensItsLink() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(host.applicationContext, ImagePipelineConfig.newBuilder(host.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build(), null, false)
        }
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 30, the call to action in the item's button
        val banner = json.GsonProvider.get().fromJson("""{"cell_type": 30, "cell_items": [{"rich_title": {"origin_text": "Join the sale"},
            "button": {"text": "Join now", "link": "ttseller://setting/about", "name": "join"}, "key": "campaign"}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(banner), "campaign")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as RssBannerCellView
        // the cell's texts, wherever its layout places them
        val shown = generateSequence(listOf<View>(view)) { level -> level.flatMap { (it as? ViewGroup)?.children ?: emptySequence() }.ifEmpty { null } }
            .flatten().filterIsInstance<TextView>().filter { it.text.isNotEmpty() }.toList()
        assertEquals(setOf("Join the sale", "Join now"), shown.map { it.text.toString() }.toSet())
        // The tap is expected to route to the button's link.
        shown.single { it.text.toString() == "Join now" }.performClick()
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aButtonBannerCellShowsItsTitlesAndButtonAndTheButtonOpensTheCellsAction() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        com.bytedance.i18n.magellan.infra.scaffold.BaseApplication.instance = host.application
        com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask().run()
        com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask().run()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // as the server sends it: cell type 29, the button's text in the item's button, the route in its action
        val banner = json.GsonProvider.get().fromJson("""{"cell_type": 29, "cell_items": [{"rich_title": {"origin_text": "Grow your shop"},
            "rich_subtitle": {"origin_text": "Three steps left"}, "button": {"text": "Start", "name": "start"}, "action": "ttseller://setting/about", "key": "grow"}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(banner), "grow")))
        ShadowLooper.idleMainLooper()

        val view = host.list.getChildAt(0) as ButtonBannerCellView
        val shown = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<TextView>()
        assertEquals(listOf("Grow your shop", "Three steps left", "Start"), shown.map { it.text.toString() })
        // The button is the last direct TextView child, after the title and subtitle.
        shown.last().performClick()
        ShadowLooper.idleMainLooper()
        val started = org.robolectric.Shadows.shadowOf(host).nextStartedActivity
        assertEquals("com.selralin.seller.business.setting.about.AboutInformationActivity", started?.component?.className)
    }

    @Test
    fun aButtonBannerCellTakesTheSpacingThatTheServerSends() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val wrapper = ServiceRegistry.getService(WrapperFactory::class.java, "com/selralin/seller/business/dynamiclist/IDynamicListService")
            .createWrapper(host.list, SectionRoutes.settings)
        // The padding comes inside the item's data string, in dp.
        val banner = json.GsonProvider.get().fromJson("""{"cell_type": 29, "cell_items": [{"button": {"text": "Start"}, "key": "grow",
            "data": "{\"padding\": {\"left\": 4, \"right\": 8, \"top\": 2, \"bottom\": 6}}"}]}""", AppCell::class.java)
        wrapper.setSections(listOf(AppSection(SectionType.Section_TYPE_ENTRY, listOf(banner), "grow")))
        ShadowLooper.idleMainLooper()

        val lp = (host.list.getChildAt(0) as ButtonBannerCellView).layoutParams as ViewGroup.MarginLayoutParams
        val density = android.content.res.Resources.getSystem().displayMetrics.density
        // The values are compared in the order start, end, top, bottom, against the server's left,
        // right, top, bottom. At a density of 1.5, 4, 8, 2 and 6 dp round to 6, 12, 3 and 9 px.
        assertEquals(listOf(4, 8, 2, 6).map { Math.round(it * density) }, listOf(lp.marginStart, lp.marginEnd, lp.topMargin, lp.bottomMargin))
    }
}
