/*
 * Inflates chosen bindings whose fields include the kit's own views, in the app's light theme.
 * unbound then checks that every public field holds a View or a nested ViewBinding. Each binding
 * is made the way its layout requires. Standalone layouts use the three-argument inflate, and
 * merge layouts use the two-argument inflate into a FrameLayout or LinearLayout. Others use a
 * one-argument inflate, bind on a root inflated by hand, or a custom view that builds its own
 * binding. Tests that reach drawee views start Fresco first, at most once per process.
 */
package app.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatCommonLoadmoreBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationAutoTagDialogBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationDetailFragmentBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTabBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageElementProductListBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeOrderInfoCardBinding
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeProductInfoCardBinding
import com.bytedance.i18n.magellan.business.gallery.impl.databinding.GalleryMusicPlayerViewBinding
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongDetailBinding
import com.bytedance.i18n.magellan.business.video_center.songs.databinding.VideoCenterSongsTabFragmentBinding
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateEntryActivityBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListBannerCellBinding
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListButtonBannerCellBinding
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemBigTitleBinding
import com.selralin.seller.business.dynamic_list.impl.databinding.DynamicListCellItemLiveBinding
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import com.selralin.seller.business.account.impl.databinding.AccountTokoUnlinkSuccessBinding
import com.selralin.seller.business.account.impl.databinding.AccountTwosvSettingFragmentBinding
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountResultLayoutOldBinding
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SettingWarehouseHolidayItemBinding
import com.selralin.seller.business.auto_generate.view.components.GoodsCardView
import com.selralin.seller.business.feedback.impl.databinding.FeedbackEmailTicketLayoutBinding
import com.selralin.seller.view.TiktokActivityTemplateBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Bindings whose views are the kit's own (BindingLayoutsTest leaves those out) inflate their layouts and bind each view. */
@RunWith(RobolectricTestRunner::class)
class KitViewBindingsTest {
    /**
     * Names of the binding's public fields whose value is neither a View nor a ViewBinding, such
     * as a null left by a missing view id; an empty list means fully bound.
     */
    private fun unbound(binding: ViewBinding) =
        binding.javaClass.fields.filter { it.get(binding) !is View && it.get(binding) !is ViewBinding }.map { it.name }

    @Test
    fun musicPlayerAndConversationDetailBindingsBindEachView() {
        // Each test builds its own themed context so the kit's layouts resolve their theme
        // attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val inflater = LayoutInflater.from(context)
        // The music player's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }

        // Two-argument inflate: the music player's merge layout goes into the FrameLayout given as
        // parent.
        val player = GalleryMusicPlayerViewBinding.inflate(inflater, FrameLayout(context))
        assertEquals(emptyList<String>(), unbound(player))

        // Inflated with no parent and then bound, so bind's own view lookups are what is checked.
        val detail = ChatConversationDetailFragmentBinding.bind(inflater.inflate(R.layout.chat_conversation_detail_fragment, null))
        assertEquals(emptyList<String>(), unbound(detail))

        // Three-argument inflate with no parent and attachToParent false, as for a standalone
        // layout.
        val songsTab = VideoCenterSongsTabFragmentBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(songsTab))

        val songDetail = VideoCenterSongDetailBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(songDetail))

        // The goods card inflates its merge layout into itself.
        assertEquals(emptyList<String>(), unbound(GoodsCardView(context).binding))

        // The dynamic list's cells merge their layouts into themselves.
        assertEquals(emptyList<String>(), unbound(DynamicListBannerCellBinding.inflate(inflater, FrameLayout(context))))
        assertEquals(emptyList<String>(), unbound(DynamicListButtonBannerCellBinding.inflate(inflater, FrameLayout(context))))
        // This cell's merge layout is given a LinearLayout as parent, unlike its neighbours.
        assertEquals(emptyList<String>(), unbound(DynamicListCellItemBigTitleBinding.inflate(inflater, LinearLayout(context))))
        assertEquals(emptyList<String>(), unbound(DynamicListCellItemLiveBinding.inflate(inflater, FrameLayout(context))))
    }

    @Test
    fun chatCardsTabLoadMoreFooterAutoTagDialogAndTemplateBarBindEachView() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val inflater = LayoutInflater.from(context)
        // Same once-per-process Fresco guard, since either test may run first.
        if (!Fresco.hasBeenInitialized()) {
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }

        // The info cards merge their layouts into the card; the order card nests the simple info.
        val order = ChatMessageTypeOrderInfoCardBinding.inflate(inflater, FrameLayout(context))
        assertEquals(emptyList<String>(), unbound(order))
        // unbound only inspects the outer binding's fields, so the nested simpleInfo binding is
        // checked on its own.
        assertEquals(emptyList<String>(), unbound(order.simpleInfo))
        assertEquals(emptyList<String>(), unbound(ChatMessageTypeProductInfoCardBinding.inflate(inflater, FrameLayout(context))))
        assertEquals(emptyList<String>(), unbound(ChatConversationTabBinding.inflate(inflater, FrameLayout(context))))
        // The product list element merges its skeleton and product lists into the element.
        assertEquals(emptyList<String>(), unbound(ChatMessageElementProductListBinding.inflate(inflater, FrameLayout(context))))

        val footer = ChatCommonLoadmoreBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(footer))
        // The footer's no-more view has to be GONE straight from inflation, before any code
        // touches it.
        assertEquals(View.GONE, footer.noMore.visibility)
        // One-argument inflate, with no parent.
        assertEquals(emptyList<String>(), unbound(ChatConversationAutoTagDialogBinding.inflate(inflater)))
        // This binding lives outside a databinding package but is checked the same way,
        // standalone.
        assertEquals(emptyList<String>(), unbound(TiktokActivityTemplateBinding.inflate(inflater, null, false)))
    }

    @Test
    fun twoStepSettingUnlinkSuccessOldLinkResultAndEmailTicketBindEachView() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val inflater = LayoutInflater.from(context)
        // The two-step page's scroll view and its title are two views (content_view, title_text).
        val twoStep = AccountTwosvSettingFragmentBinding.inflate(inflater, null, false)
        assertEquals(emptyList<String>(), unbound(twoStep))
        // The unlink success layout, inflated standalone.
        assertEquals(emptyList<String>(), unbound(AccountTokoUnlinkSuccessBinding.inflate(inflater, null, false)))
        // The old link result's root is the linear layout its binding casts.
        assertEquals(emptyList<String>(), unbound(LinkAccountResultLayoutOldBinding.inflate(inflater, null, false)))
        // The email ticket's multi-select fields inflate their suffix layout.
        assertEquals(emptyList<String>(), unbound(FeedbackEmailTicketLayoutBinding.inflate(inflater, null, false)))
        // The holiday setting's warehouse row, with its status tag.
        assertEquals(emptyList<String>(), unbound(SettingWarehouseHolidayItemBinding.inflate(inflater)))
    }

    @Test
    fun autoGenerateEntryPageBindsEachViewAndHoldsItsAssemContainers() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        // One-argument inflate; the containers are then found by id on the root.
        val page = AutoGenerateEntryActivityBinding.inflate(LayoutInflater.from(context))
        assertEquals(emptyList<String>(), unbound(page))
        // The page's assems are placed into these containers by id.
        for (id in listOf(R.id.goods_state_container, R.id.point_edit_container, R.id.page_state_container, R.id.generate_action_container)) {
            // findViewById answers null for an id missing from the layout, so each container id
            // has to exist under the root.
            assertNotNull(page.root.findViewById<View>(id))
        }
    }
}
