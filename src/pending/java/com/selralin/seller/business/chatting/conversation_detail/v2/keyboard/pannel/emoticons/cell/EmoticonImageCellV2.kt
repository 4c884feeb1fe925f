/*
 * Shows one sticker in the emoticon keyboard panel as a fixed-size image inside a frame with
 * bottom padding, and sends that sticker when tapped. onCreateView builds the frame and image view
 * and stores the image through setImageView. onBind later reads that stored field to load the
 * sticker's static URL, so it loads nothing unless onCreateView ran first. The tap handler gets
 * the conversation view model lazily, keyed by class name and scoped to the hosting activity, so
 * cells in one activity share one instance. The handler sends the sticker's animated URL and then
 * logs a click event carrying the sticker's key.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.AssemVMLazy as ViewModelLazy
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddings
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoBinder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayoutManager
import com.alvabex.lib.track.TrackEvent
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.StickerV2
import com.selralin.seller.business.pigeon.service.model.SendStickerRequest
import kotlin.math.roundToInt

class EmoticonImageCellV2 : PowerCell<StickerItem>() {
    /**
     * Stays null until onCreateView runs; onBind skips image loading while it is null.
     */
    private var imageView: FrescoImageView? = null
    /**
     * Built in init but resolved on first access, because the owner and store lambdas need
     * itemView's context, which the constructor cannot rely on.
     */
    private val viewModelLazy: Lazy<ConversationDetailViewModelV2>

    init {
        val cell: PowerCell<*> = this
        // The scope is fixed to Activity here, so the first branch below decides where the shared
        // instance lives.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModelV2::class
        // The key is the same for every cell, e.g.
        // "assem_com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2",
        // which is what makes the instance shared.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // The view model store and owner are taken from the activity, the fragment or the hosting assem
        viewModelLazy = if (scope == VMScope.Activity) {
            ViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    // Every level of baseContext is unwrapped. A chain without a FragmentActivity
                    // throws IllegalStateException.
                    val context = cell.itemView.context
                    // A context that is already a FragmentActivity is used as is; any other
                    // context must be a ContextWrapper so ActivityFinder has a chain to walk.
                    if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                {
                    // This repeats the owner lookup so the store comes from the same activity that
                    // acts as the owner.
                    val context = cell.itemView.context
                    val activity = if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert " + cell.itemView.context + " to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                    // Storing the instance in the activity's store is what lets every cell and
                    // other activity-scoped users reach the same view model.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
        } else if (scope == VMScope.Fragment) {
            ViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    val owner = cell.lifecycleOwner
                    if (owner is Fragment) {
                        cell.lifecycleOwner as Fragment
                    } else {
                        if (owner !is Assem) {
                            throw IllegalStateException("can not find fragment.")
                        }
                        (cell.lifecycleOwner as Assem).findFragment()
                            ?: throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val owner = cell.lifecycleOwner
                    val fragment = if (owner is Fragment) {
                        cell.lifecycleOwner as Fragment
                    } else {
                        if (owner !is Assem) {
                            throw IllegalStateException("can not find fragment.")
                        }
                        (cell.lifecycleOwner as Assem).findFragment()
                            ?: throw IllegalStateException("can not find fragment.")
                    }
                    fragment.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
        } else {
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope: $scope there")
            }
            ViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    check(cell.lifecycleOwner is Assem)
                    cell.lifecycleOwner as Assem
                },
                {
                    check(cell.lifecycleOwner is Assem)
                    (cell.lifecycleOwner as Assem).viewModelStore
                },
                {
                    check(cell.lifecycleOwner is Assem)
                    (cell.lifecycleOwner as Assem).viewModelFactory
                },
                { this }
            )
        }
    }

    /**
     * The first call runs the lambdas above, so it throws IllegalStateException when itemView's
     * context chain holds no FragmentActivity; later calls read the Lazy's value.
     */
    fun getViewModel(): ConversationDetailViewModelV2 {
        return viewModelLazy.value
    }

    fun setImageView(frescoImageView: FrescoImageView?) {
        this.imageView = frescoImageView
    }

    override fun onCreateView(parent: ViewGroup): View {
        val frameLayout = FrameLayout(parent.context)
        // Sizes come from the system display metrics rather than parent's resources, and each is
        // rounded to the nearest pixel, e.g. 157.5 becomes 158.
        val iRound = TypedValue.applyDimension(1, 60.0f, Resources.getSystem().displayMetrics).roundToInt()
        val iRound2 = TypedValue.applyDimension(1, 60.0f, Resources.getSystem().displayMetrics).roundToInt()
        // Width and height use the same value, so the frame is square.
        val layoutParams = FlexboxLayoutManager.LayoutParams(iRound, iRound2)
        layoutParams.a(0.25f)
        frameLayout.layoutParams = layoutParams
        frameLayout.applyPaddings(
            bottom = TypedValue.applyDimension(1, 24.0f, Resources.getSystem().displayMetrics).roundToInt(),
            relative = false
        )
        // The image view is registered before it is sized and added, so onBind can reach it
        // through the field.
        val frescoImageView = FrescoImageView(parent.context)
        setImageView(frescoImageView)
        val iRound3 = TypedValue.applyDimension(1, 60.0f, Resources.getSystem().displayMetrics).roundToInt()
        val iRound4 = TypedValue.applyDimension(1, 60.0f, Resources.getSystem().displayMetrics).roundToInt()
        // The image gets the same computed size as the frame.
        val layoutParams2 = FrameLayout.LayoutParams(iRound3, iRound4)
        layoutParams2.gravity = 17
        frescoImageView.layoutParams = layoutParams2
        frameLayout.addView(frescoImageView)
        return frameLayout
    }

    /**
     * Runs on every bind, including when the cell is reused for another item, so the image request
     * and the click listener are both rebuilt each time.
     */
    override fun onBind(t: StickerItem) {
        val sticker: StickerV2 = t.sticker
        // The field is copied to a local so the null check and the later use see the same
        // reference.
        val frescoImageView = this.imageView
        if (frescoImageView != null) {
            val simpleDraweeView: SimpleDraweeView = frescoImageView
            val frescoRequestBuilder = FrescoRequests.FrescoRequestBuilder()
            frescoRequestBuilder.setScene("im_stickers")
            frescoRequestBuilder.setPlaceholder(ChatResources.ChatIntegerRes.stickerPlaceholder)
            // Only the static URL is shown in the grid, while a tap sends the animated URL.
            frescoRequestBuilder.setUrls(listOf(t.sticker.staticUrl))
            FrescoBinder.bind(simpleDraweeView, frescoRequestBuilder.build())
        }
        // Setting the listener replaces the one from the previous bind, so a reused cell sends its
        // current sticker, not an earlier one.
        itemView.setOnClickListener {
            // The view model is first resolved here on the first tap, not at bind time, so a
            // context lookup failure surfaces on click.
            getViewModel().send(SendStickerRequest(t.sticker.animateUrl))
            // The event is sent after the send request and reads the key from the sticker captured
            // at the top of onBind, which is the same object as t.sticker.
            TrackEvent("button_click").put("page_name", "chat_page").put("click_for", "emoji")
                .put("emoji_type", sticker.key).send()
        }
    }
}
