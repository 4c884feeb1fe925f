/*
 * Shows each EmojiItem as a centered 48dp square text cell for a flexbox-laid list. Tapping a cell
 * passes the emoji text to the chat keyboard view model and posts a click tracking event. The view
 * model comes from a delegate whose scope is fixed to the activity, so every emoji cell in one
 * activity reaches the same instance through the activity's view model store. The view model is
 * read only inside the click handler, so the activity lookup it depends on runs on a tap, not at
 * bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell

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
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.assem.arch.viewModel.AssemViewModelDelegate
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import ui.drawable2.muxShape
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.util.TouchFeedbackListener
import com.bytedance.ies.powerlist.PowerCell
import com.google.android.flexbox.FlexboxLayoutManager
import com.alvabex.lib.track.TrackEvent
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import kotlin.math.roundToInt

class EmojiCellV2: PowerCell<EmojiItem>() {
    override fun onCreateView(parent: ViewGroup): View {
        val context = parent.context
        val itemView = MuxTextView(context)
        itemView.setTextSize(24F)
        // The dp conversion uses the system display metrics, not the context's. At density 3.0,
        // for example, 48dp rounds to 144px.
        val itemSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics).roundToInt()
        // These params are the flexbox layout manager's own type, so the list that hosts this cell
        // is expected to use that manager. Equal width and height keep every emoji cell square.
        val flexboxLayoutManager = FlexboxLayoutManager.LayoutParams(itemSize, itemSize)
        itemView.gravity = Gravity.CENTER
        itemView.layoutParams = flexboxLayoutManager

        return itemView
    }

    override fun onBind(t: EmojiItem) {
        (itemView as MuxTextView).text = t.emoji
        // A new pressed-state drawable with an 8dp corner radius is built on every bind.
        val drawable = muxShape {
            solid(ChatResources.Colors.emojiPressedBackground)
            radius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
        }.createDrawable(itemView.context)
        // Each bind replaces both listeners, so a recycled view never keeps the handler of the
        // emoji it showed before.
        itemView.setOnTouchListener(TouchFeedbackListener(pressedDrawable = drawable))
        itemView.setOnClickListener {
            // The emoji string is both appended through the view model and recorded as the
            // emoji_type value of the event.
            viewModel.invokeAddText(t.emoji)
            TrackEvent("button_click")
                .put("page_name", "chat_page")
                .put("click_for", "emoji")
                .put("emoji_type", t.emoji)
                .post()
        }
    }

    // The view model's owner and store come from the activity, the fragment or the hosting Assem, depending on the scope.
    val viewModel: ChatKeyboardViewModelV2 by run {
        val cell: PowerCell<*> = this
        // Because the scope is Activity, the first branch below builds the delegate.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModelV2::class
        // The key is "assem_" followed by the fully qualified class name. Any lookup with the same
        // key in the same store returns the same instance.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        when {
            scope == VMScope.Activity -> AssemViewModelDelegate(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    // Every level of wrapping is unwrapped. A chain without a FragmentActivity
                    // throws IllegalStateException.
                    when (cell.itemView.context) {
                        is FragmentActivity -> cell.itemView.context as FragmentActivity
                        is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
                        else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                    }
                },
                {
                    // The store lookup matches any ContextWrapper, as the owner lookup above
                    // does.
                    val activity = when (cell.itemView.context) {
                        is FragmentActivity -> cell.itemView.context as FragmentActivity
                        is ContextWrapper -> ActivityFinder.findActivity(cell.itemView.context)
                        else -> throw IllegalStateException("can not convert ${cell.itemView.context} to activity.")
                    }
                    // The store belongs to the activity, so the view model outlives single cells
                    // and survives their recycling.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            scope == VMScope.Fragment -> AssemViewModelDelegate(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    // The owner is either the lifecycle owner itself, when it is a Fragment, or
                    // the fragment found for an Assem. Any other owner, or an Assem with no
                    // fragment, throws IllegalStateException.
                    when (cell.lifecycleOwner) {
                        is Fragment -> cell.lifecycleOwner as Fragment
                        is Assem -> findFragment(cell.lifecycleOwner as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val fragment = when (cell.lifecycleOwner) {
                        is Fragment -> cell.lifecycleOwner as Fragment
                        is Assem -> findFragment(cell.lifecycleOwner as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                    fragment.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            else -> {
                // A null scope is handled the same way as VMScope.Assem. Every other scope that
                // reaches this branch is rejected.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelDelegate(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<KeyboardState>() },
                    {
                        // check throws IllegalStateException when the lifecycle owner is not an
                        // Assem, and the owner, store and factory lookups each repeat this guard.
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
    }

}
