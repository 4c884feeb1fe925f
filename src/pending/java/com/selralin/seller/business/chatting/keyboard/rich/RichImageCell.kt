/*
 * Shows one image attached to the chat keyboard as a list cell, with a button to remove it.
 * createView inflates the binding, and it must run before onBind fills it. onBind loads the item's
 * URL with a placeholder and small rounded corners. Both click handlers pass the same URL to one
 * ChatKeyboardViewModel: a tap asks for a preview and the close button asks for removal, and each
 * also sends a tracking event. The view model is created lazily from the hosting activity's
 * ViewModelStore, so the cell reaches shared keyboard state rather than its own copy.
 */
package com.selralin.seller.business.chatting.keyboard.rich

import android.content.Context
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as JediStateHolder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRichImageCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.event_sender.track.CellTrackNode
import app.image3.ImageOptions
import com.bytedance.i18n.magellan.infra.frescosdk.view.loadImage
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.drawee.f.e_2
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardState
import com.selralin.seller.business.chatting.keyboard.ChatKeyboardViewModel

/**
 * @Description FAQ the img which is added to keyboard
 */
class RichImageCell : PowerCell<RichImageItem>(), CellTrackNode {
    /**
     * Assigned only in createView, so onBind or a click handler running before createView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatRichImageCellBinding

    // The view model is resolved lazily from the owner that matches the scope; this cell uses the activity scope.
    private val viewModel: ChatKeyboardViewModel by run {
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModel::class
        // The key is "assem_" plus the view model's fully qualified class name, so a lookup in the
        // same store with the same key returns the existing instance rather than a new one.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        when {
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<ChatKeyboardState>() },
                {
                    // The owner is either the activity itself or found through every wrapper
                    // layer; any other context, or a chain without one, throws
                    // IllegalStateException.
                    when (itemView.context) {
                        is FragmentActivity -> itemView.context as FragmentActivity
                        is ContextWrapper -> ActivityFinder.findActivity(itemView.context)
                        else -> throw IllegalStateException("can not convert ${itemView.context} to activity.")
                    }
                },
                {
                    // This repeats the owner lookup above, because the store must come from the
                    // same activity; a context that is neither an activity nor a wrapper throws
                    // here as well.
                    val activity = when (itemView.context) {
                        is FragmentActivity -> itemView.context as FragmentActivity
                        is ContextWrapper -> ActivityFinder.findActivity(itemView.context)
                        else -> throw IllegalStateException("can not convert ${itemView.context} to activity.")
                    }
                    // The view model lives in the activity's store, so it outlives any single bind
                    // of this cell.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            scope == VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { JediStateHolder<ChatKeyboardState>() },
                {
                    when (parentLifecycleOwner()) {
                        is Fragment -> parentLifecycleOwner() as Fragment
                        is Assem -> findFragment(parentLifecycleOwner() as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val fragment = when (parentLifecycleOwner()) {
                        is Fragment -> parentLifecycleOwner() as Fragment
                        is Assem -> findFragment(parentLifecycleOwner() as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                    fragment.viewModelStore
                },
                { AssemViewModelFactory() },
                { this }
            )
            else -> {
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { JediStateHolder<ChatKeyboardState>() },
                    {
                        check(parentLifecycleOwner() is Assem)
                        parentLifecycleOwner() as Assem
                    },
                    {
                        check(parentLifecycleOwner() is Assem)
                        (parentLifecycleOwner() as Assem).viewModelStore
                    },
                    {
                        check(parentLifecycleOwner() is Assem)
                        (parentLifecycleOwner() as Assem).viewModelFactory()
                    },
                    { this }
                )
            }
        }
    }

    override fun createView(parent: ViewGroup): View {
        // attachToParent is false, so the root comes back detached and the caller is left to add
        // it to the parent.
        binding = ChatRichImageCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * A reused cell can be bound many times; each bind replaces both click listeners, so they
     * always act on the URL of the item bound most recently.
     */
    override fun onBind(t: RichImageItem) {
        val request = ImageOptions.Builder().apply {
            // Two dp are turned into pixels with the system display metrics rather than this
            // view's context, so a density of 3.0 gives 6f pixels.
            roundingParams(e_2.b(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)))
            placeholder(R.drawable.chat_image_placeholder)
            // The request carries exactly one URL, the item's own.
            urls(listOf(t.image.url))
        }.build()
        binding.icon.loadImage(request)
        // Taps that come closer together than 300 ms are treated as a single click.
        binding.icon.setOnClickListener(object : DebounceClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                // When no view is passed, the click does nothing: no preview and no event.
                v?.let {
                    // Unwrap the context until the hosting activity is found, or null if there is none.
                    var context: Context? = itemView.context
                    var activity: AppCompatActivity? = null
                    // Like the view model owner lookup, this walks every wrapper level, but it
                    // stops at the first AppCompatActivity and yields null instead of throwing.
                    while (context != null) {
                        if (context is AppCompatActivity) {
                            activity = context
                            break
                        }
                        // A context that is not a ContextWrapper ends the walk, leaving activity
                        // as null.
                        context = if (context is ContextWrapper) context.baseContext else null
                    }
                    // The activity found above, which may be null, is passed along with the URL,
                    // so the view model gets whatever host was found.
                    viewModel.previewImage(t.image.url, activity)
                    // This event is sent after the preview request, once for each debounced tap.
                    sendEvent(this@RichImageCell, "faq_answer_image_click")
                }
            }
        })
        binding.closeBtn.setOnClickListener(object : DebounceClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // The image to remove is named only by its URL, the same key used for the
                    // preview.
                    viewModel.removeImage(t.image.url)
                    sendEvent(this@RichImageCell, "faq_answer_image_click_delete")
                }
            }
        })
    }

}
