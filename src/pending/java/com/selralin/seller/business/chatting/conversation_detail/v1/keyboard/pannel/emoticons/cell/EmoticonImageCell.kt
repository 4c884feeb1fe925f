/*
 * Shows one sticker in the chat keyboard's emoticon panel as a 60dp square cell in a flexbox grid.
 * It loads the sticker's static image through Fresco, and a tap hands the sticker's animated URL
 * to the conversation view model and reports a click event. onCreateView builds the container and
 * image view and keeps the image view in a field, which onBind later reads, so a view must be
 * created before binding loads anything. The view model is resolved lazily from the cell's
 * context; here it is only read inside the click listener, so the lookup first runs on a tap.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.tools.applyPadding
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources.ChatIntegerRes
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoBinder
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests.FrescoRequestBuilder
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayoutManager
import com.alvabex.lib.track.TrackEvent
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.Sticker
import com.selralin.seller.business.pigeon.service.model.StickerMessage
import kotlin.math.roundToInt

class EmoticonImageCell : PowerCell<EmoticonItem>() {
    // View model lazily resolved from the owner and store of the selected scope
    private val viewModelLazy: Lazy<ConversationDetailViewModel>

    /**
     * Builds the lazy that finds the view model's owner, store and factory; scope is fixed to
     * Activity, so the first branch of the when is the one built.
     */
    init {
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModel::class
        // The key depends only on the class name, so every cell asks its store for the same entry.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        viewModelLazy = when {
            // These lambdas read itemView.context, so they need the cell's view to exist; they run
            // when viewModel is first read, not during construction.
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    // Every wrapper level is unwrapped; a chain without a FragmentActivity throws
                    // IllegalStateException, like the branch below.
                    if (itemView.context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else if (itemView.context is ContextWrapper) {
                        ActivityFinder.findActivity(itemView.context)
                    } else {
                        throw IllegalStateException("can not convert ${itemView.context} to activity.")
                    }
                },
                {
                    // The store lookup repeats the owner resolution.
                    val activity = if (itemView.context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else if (itemView.context is ContextWrapper) {
                        ActivityFinder.findActivity(itemView.context)
                    } else {
                        throw IllegalStateException("can not convert ${itemView.context} to activity.")
                    }
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            // Resolves a Fragment from lifecycleOwner(), either directly or through the Assem's
            // findFragment; any other owner, or an Assem without a fragment, throws
            // IllegalStateException.
            scope == VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<ConversationDetailState>() },
                {
                    val owner = lifecycleOwner()
                    if (owner is Fragment) {
                        lifecycleOwner() as Fragment
                    } else if (owner is Assem) {
                        (lifecycleOwner() as Assem).findFragment()
                            ?: throw IllegalStateException("can not find fragment.")
                    } else {
                        throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val owner = lifecycleOwner()
                    val fragment = if (owner is Fragment) {
                        lifecycleOwner() as Fragment
                    } else if (owner is Assem) {
                        (lifecycleOwner() as Assem).findFragment()
                            ?: throw IllegalStateException("can not find fragment.")
                    } else {
                        throw IllegalStateException("can not find fragment.")
                    }
                    fragment.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            else -> {
                // Only a null scope or Assem reaches the Assem-backed lazy; any other scope fails
                // with IllegalArgumentException while the cell is constructed.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<ConversationDetailState>() },
                    {
                        // check throws IllegalStateException when the owner is not an Assem; the
                        // owner, store and factory are all taken from that same Assem.
                        check(lifecycleOwner() is Assem)
                        lifecycleOwner() as Assem
                    },
                    {
                        check(lifecycleOwner() is Assem)
                        (lifecycleOwner() as Assem).viewModelStore
                    },
                    {
                        check(lifecycleOwner() is Assem)
                        (lifecycleOwner() as Assem).viewModelFactory()
                    },
                    { this }
                )
            }
        }
    }

    /**
     * Property delegation resolves the lazy on first read and returns the same instance on later
     * reads.
     */
    val viewModel: ConversationDetailViewModel by viewModelLazy

    /**
     * Set by onCreateView and read by onBind; while it is null, onBind skips the image load but
     * still installs the click listener.
     */
    private var imageView: FrescoImageView? = null

    fun setImageView(imageView: FrescoImageView) {
        this.imageView = imageView
    }

    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context

        val cellContainer = FrameLayout(context)

        // Converts with the system display metrics rather than the parent's; at density 2.0, 60dp
        // becomes 120px.
        val cellSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
        ).roundToInt()
        // The cell is square, with width and height both equal to cellSize.
        val layoutParams = FlexboxLayoutManager.LayoutParams(cellSize, cellSize).apply {
            a(0.25f)
        }
        cellContainer.layoutParams = layoutParams
        // Adds 24dp of space at the bottom of the cell, which is 48px at density 2.0.
        cellContainer.applyPadding(
            bottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics
            ).roundToInt(),
            isRelative = false
        )

        val imageView = FrescoImageView(context)

        setImageView(imageView);

        val layoutParamsForImageView = FrameLayout.LayoutParams(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).roundToInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics).roundToInt()
        ).apply {
            // Centers the 60dp image both horizontally and vertically inside the container.
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }

        imageView.layoutParams = layoutParamsForImageView

        cellContainer.addView(imageView)

        return cellContainer
    }

    override fun onBind(t: EmoticonItem) {
        val item: Sticker = t.sticker()
        val imageView = this.imageView
        if (imageView != null) {
            // The cast throws ClassCastException unless the FrescoImageView is a SimpleDraweeView.
            val drawee = imageView as SimpleDraweeView
            val requestBuilder = FrescoRequestBuilder()
            // The request is tagged with the sticker scene and uses the chat sticker placeholder;
            // it loads only the static URL, and the animated URL is used for the sent message.
            requestBuilder.scene("im_stickers")
            requestBuilder.placeholder(ChatIntegerRes.stickerPlaceholder)
            requestBuilder.urls(listOf(t.sticker().staticUrl))
            FrescoBinder.bindImage(drawee, requestBuilder.build())
        }

        // Each bind replaces the previous listener, so a recycled cell acts on the sticker it was
        // last bound to.
        itemView.setOnClickListener {
            // Passes a StickerMessage built from the animated URL to closeConversation, then
            // reports a button_click event with the sticker's key as emoji_type.
            viewModel.closeConversation(StickerMessage(t.sticker().animateUrl))
            TrackEvent("button_click").put("page_name", "chat_page")
                .put("click_for", "emoji")
                .put("emoji_type", item.key)
                .report()
        }
    }
}
