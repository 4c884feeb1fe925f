package com.selralin.seller.business.chatting.conversation_list.view

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.core.view.children
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationListContainerBinding
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDropViewItemLayoutBinding
import app.chat.ChatTagType
import app.chat.setting.BuyerAppUtils
import app.registry.ServiceRegistry
import com.selralin.seller.R
import conversation.list.ConversationGroupType
import conversation.list.GroupDropCellItem
import conversation.list.SortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pigeon.service.PigeonInfoService
import servicelocator.ServiceProvider
import java.lang.reflect.Proxy

/** The chat list's container binds its body and title view; the title switches tabs through its drop-down and shows the chosen tab. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTitleViewTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val context = ContextThemeWrapper(activity, R.style.MuxTheme_App_Light)

    @After
    fun tearDown() {
        ServiceRegistry.getInstance().factories.remove(PIGEON_INFO_SERVICE)
    }

    @Test
    fun theContainerBindsItsBodyWhoseTitleViewIsTheListsHeader() {
        val binding = ChatConversationListContainerBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.chat_conversation_list_container, null, false))
        val body = binding.bodyBinding
        assertSame(binding.root.findViewById<View>(R.id._body_binding), body.root)
        assertEquals(listOf(body.headerLayout, body.titleView, body.bodyLayout, body.footerLayout).map { it.parent },
            List(4) { body.root })
        // The state view covers the content below the toolbar and tip; the pull-to-refresh frame is the body's.
        assertSame(binding.contentLayout, binding.stateView.parent)
        assertSame(body.bodyLayout, binding.refreshLayout.parent)
        // The title view lays out its own title row.
        assertEquals(LinearLayout::class.java, body.titleView.findViewById<View>(R.id.title_action_container)!!.javaClass)
    }

    @Test
    fun aTabChosenInTheDropDownIsNamedInTheTitleAndReported() {
        val cover = FrameLayout(context)
        val title = ConversationListTitleView(context)
        activity.setContentView(FrameLayout(context).apply { addView(title); addView(cover) })
        val tabs = mutableListOf<Int>()
        title.setSelectItemListener(object : ConversationListTitleView.SelectItemListener {
            override fun onTabChanged(tabPosition: Int) { tabs += tabPosition }
            override fun onTabCleared() {}
            override fun onSheetShown() {}
            override fun onSortSelected(sortType: SortType?) {}
            override val currentSort = SortType.WAIT_TIME
            override fun onSelectionReset() {}
        })
        title.setCoverLayout(cover)
        title.setTabData(listOf(
            GroupDropCellItem("Current", groupType = ConversationGroupType.CURRENT),
            GroupDropCellItem("Unread", unreadCount = 2, groupType = ConversationGroupType.UNREAD)))

        title.findViewById<View>(R.id.title_action_container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The container's first child is not a row (the drop-down skips it).
        val rows = cover.findViewById<LinearLayout>(R.id.bottom_container)!!.children.drop(1)
            .map { MuxDropViewItemLayoutBinding.bind(it) }.filter { it.subtitleView.text.isNotEmpty() }.toList()
        assertEquals(listOf("Current", "Unread"), rows.map { it.subtitleView.text.toString() })
        // The user taps the row's shown text: the tap goes from the text up to the row, its clickable parent.
        tap(rows[1].subtitleView)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1), tabs)
        assertEquals("Unread", title.findViewById<MuxTextView>(R.id.title_action_text)!!.text.toString())
    }

    @Test
    fun theFilterEntryShowsOnlyWhereTheGroupCanBeFiltered() {
        // The shop's IM supports the platform tag, so its conversations can be filtered by platform.
        ServiceRegistry.getInstance().factories[PIGEON_INFO_SERVICE] = object : ServiceProvider {
            override val service: Any = fake(PigeonInfoService::class.java) { name ->
                if (name == "getSupportedSceneIds") listOf(ChatTagType.PLATFORM.code) else null
            }
        }
        // BuyerAppUtils keeps its first answer for the process: an earlier test's answer goes.
        BuyerAppUtils::class.java.getDeclaredField("isPlatformTagSupported").apply { isAccessible = true }.set(null, null)
        val title = ConversationListTitleView(context)
        val entry = title.findViewById<View>(R.id.title_container)!!
        title.setGroupType(ConversationGroupType.CURRENT)
        assertEquals(View.VISIBLE, entry.visibility)
        assertEquals("", title.findViewById<MuxTextView>(R.id.title_text)!!.text.toString())

        title.setGroupType(ConversationGroupType.STAR)
        assertEquals(View.GONE, entry.visibility)
    }

    /** A tap on [view] as a touch goes: from the touched view up to the first parent that takes clicks, which handles it. */
    private fun tap(view: View) {
        var target = view
        while (!target.isClickable) target = target.parent as View
        assertTrue(target.performClick())
    }

    private fun <T> fake(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })

    private companion object {
        const val PIGEON_INFO_SERVICE = "com.selralin.seller.business.pigeon.service.IPigeonInfoService"
    }
}
