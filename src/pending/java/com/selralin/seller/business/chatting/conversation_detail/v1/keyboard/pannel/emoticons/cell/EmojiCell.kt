/*
 * Shows one emoji as a square, centred text cell in the chat keyboard's emoticon panel and turns a
 * tap into text input. The cell gets the keyboard view model lazily from the hosting activity's
 * store, so every cell shares the state the keyboard reads. createView builds a 48 dp text view
 * once per view holder. bindItem fills that view for each item and attaches a pressed background
 * and a click handler. A click passes the emoji to the view model and then emits a tracking event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell

import android.content.ContextWrapper
import assem.ui.ActivityFinder
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.viewModel.ViewState as ZenriTo
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.shape.MuxDrawableFactory
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.util.PressedStateTouchListener
import com.bytedance.ies.powerlist.PowerCell
import com.google.android.flexbox.FlexboxLayoutManager
import com.alvabex.lib.track.TrackEvent
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState
import kotlin.math.roundToInt

/**
 * Each instance is a list cell bound to one EmojiItem at a time, and its view is reused across
 * items, so bindItem sets all per-item state again.
 */
class EmojiCell : PowerCell<EmojiItem>() {
    /**
     * The view model is resolved on first access, not at construction, because the owner lambdas
     * read itemView's context. Scope is set to Activity here, so the activity branch below is the
     * one built.
     */
    val viewModel: ChatKeyboardViewModel by run {
        val cell: PowerCell<*> = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModel::class
        // The key depends only on the class, so every cell in the same activity asks that
        // activity's store for the same entry, and they all act on one view model.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // Returns the state unchanged, so no arguments are merged into the initial state.
        val argumentsAcceptor: ZenriTo.() -> ZenriTo = { this }
        // The owner, store and factory of the view model depend on the scope it lives in
        when (scope) {
            VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    // Every wrapper layer is unwrapped; a chain without a FragmentActivity throws
                    // IllegalStateException.
                    val context = cell.itemView.context
                    if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                },
                {
                    // This lambda accepts any ContextWrapper, as the owner lambda does, so a
                    // context that fits the owner lambda fits here too.
                    val context = cell.itemView.context
                    val activity = if (context is FragmentActivity) {
                        cell.itemView.context as FragmentActivity
                    } else {
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(cell.itemView.context)
                    }
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
            VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    // A Fragment host is used directly and an Assem host is walked to its
                    // fragment. Any other host, or an Assem with no fragment, throws
                    // IllegalStateException.
                    val owner = cell.hostOwner()
                    if (owner is Fragment) {
                        cell.hostOwner() as Fragment
                    } else {
                        if (owner !is Assem) {
                            throw IllegalStateException("can not find fragment.")
                        }
                        AssemExtensions.findFragment(cell.hostOwner() as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val owner = cell.hostOwner()
                    val fragment = if (owner is Fragment) {
                        cell.hostOwner() as Fragment
                    } else {
                        if (owner !is Assem) {
                            throw IllegalStateException("can not find fragment.")
                        }
                        AssemExtensions.findFragment(cell.hostOwner() as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                    }
                    fragment.viewModelStore
                },
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
            else -> {
                // Only a null scope or VMScope.Assem reaches the Assem-backed lazy; any other
                // scope not listed above throws IllegalArgumentException.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<KeyboardState>() },
                    {
                        // check throws IllegalStateException if the host owner is not an Assem,
                        // and the owner, store and factory lambdas all apply it.
                        check(cell.hostOwner() is Assem)
                        cell.hostOwner() as Assem
                    },
                    {
                        check(cell.hostOwner() is Assem)
                        (cell.hostOwner() as Assem).viewModelStore
                    },
                    {
                        check(cell.hostOwner() is Assem)
                        (cell.hostOwner() as Assem).viewModelFactory()
                    },
                    argumentsAcceptor
                )
            }
        }
    }

    override fun createView(parent: ViewGroup): View {
        return MuxTextView(parent.context).apply {
            textSize = 24f
            // Converts 48 dp with the system display metrics, so at density 3.0 this gives 144 px.
            // The value is used for both width and height, so each emoji takes a square slot.
            val itemSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics
            ).roundToInt()
            val lp = FlexboxLayoutManager.LayoutParams(itemSize, itemSize)
            gravity = Gravity.CENTER
            layoutParams = lp
        }
    }

    override fun bindItem(item: EmojiItem) {
        // The cast holds because createView always returns a MuxTextView.
        val textView = itemView as MuxTextView
        textView.text = item.emoji
        // A new rounded drawable is built on each bind and is shown only while the view is
        // pressed, through the touch listener.
        val drawable = buildEmojiBackground()
        textView.setOnTouchListener(PressedStateTouchListener(pressedDrawable = drawable))
        // The click listener is replaced on every bind, so a recycled view reports the item it
        // currently shows, not an earlier one.
        textView.setOnClickListener { onEmojiClicked(item, it) }
    }

    /**
     * Builds a solid emoji background with an 8 dp corner radius, which is 16 px at density 2.0.
     * It uses the item view's context, so it can only run after createView.
     */
    private fun buildEmojiBackground() = MuxDrawableFactory.muxShape {
        solidColor(ChatResources.color.emoji_background)
        cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
    }.build((itemView as MuxTextView).context)

    private fun onEmojiClicked(item: EmojiItem, view: View) {
        // The emoji text goes to the shared keyboard view model first and the tracking event is
        // emitted after it, with the emoji string itself sent as emoji_type.
        viewModel.dispatchAddText(item.emoji)
        TrackEvent("button_click")
            .put("page_name", "chat_page")
            .put("click_for", "emoji")
            .put("emoji_type", item.emoji)
            .emit()
    }
}
