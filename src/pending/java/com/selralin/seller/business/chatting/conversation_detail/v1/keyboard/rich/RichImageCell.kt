/*
 * Shows one attached rich image as a rounded thumbnail in a list cell, with tap and close handlers
 * that forward the image url to the shared keyboard view model and log a tracking event. The view
 * is inflated once in onCreateItemView, and every later onBindItemView reuses that binding. On
 * each bind, the image request is rebuilt and both click listeners are replaced, so each handler
 * acts on the item bound most recently. The view model is created lazily on first click, from a
 * store picked by a scope that is fixed in the delegate.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich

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
import com.bytedance.assem.arch.viewModel.ViewState as ViewModelBuilder
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRichImageCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.event_sender.track.CellTrackNode
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequests
import com.bytedance.i18n.magellan.infra.frescosdk.view.bindImage
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.drawee.generic.RoundingParams
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.KeyboardState

/**
 * Implementing CellTrackNode lets the click handlers pass this cell to sendEvent as the event's
 * track node.
 */
class RichImageCell : PowerCell<RichImageItem>(), CellTrackNode {
    /**
     * Set only in onCreateItemView; reading it before that throws
     * UninitializedPropertyAccessException, so creation must precede binding.
     */
    lateinit var binding: ChatRichImageCellBinding

    // The keyboard view model is resolved from the store that matches the chosen scope
    private val keyboardViewModel: ChatKeyboardViewModel by run {
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModel::class
        // The key depends only on the class name, so every cell resolving from the same store gets
        // one shared instance.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        val builder: ViewModelBuilder.() -> ViewModelBuilder = { this }
        when {
            // The owner lambda and the store lambda repeat the same context-to-activity lookup, so
            // any change to it must be made in both.
            scope == VMScope.Activity -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    // The context itself or, through every wrapper layer, its base context is
                    // tried as the activity; anything else throws.
                    val context = itemView.context
                    if (context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else if (context is ContextWrapper) {
                        ActivityFinder.findActivity(itemView.context)
                    } else {
                        throw IllegalStateException("can not convert " + itemView.context + " to activity.")
                    }
                },
                {
                    val context = itemView.context
                    val activity = if (context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else if (context is ContextWrapper) {
                        ActivityFinder.findActivity(itemView.context)
                    } else {
                        throw IllegalStateException("can not convert " + itemView.context + " to activity.")
                    }
                    // Taking the activity's store ties the view model's life to the activity, not
                    // to this recycled cell.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                builder
            )
            // The owner is the lifecycle owner itself when it is a Fragment, or the fragment found
            // from an Assem; anything else throws.
            scope == VMScope.Fragment -> AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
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
                ViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                builder
            )
            else -> {
                // A null scope or VMScope.Assem falls through to the Assem-backed lazy; any other
                // value throws.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemViewModelLazy(
                    viewModelClass,
                    keyFactory,
                    { ViewModelHolder<KeyboardState>() },
                    {
                        // Each lambda checks the owner separately, so a non-Assem owner fails with
                        // IllegalStateException when that lambda runs.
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
                    builder
                )
            }
        }
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        // The parent is used only for layout params and is not attached to, since the list adds
        // the view itself.
        binding = ChatRichImageCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(t: RichImageItem) {
        FrescoRequests.FrescoRequestBuilder().apply {
            // Uses the system display metrics for a 2 dp corner radius, e.g. 6 px at density 3.0,
            // whatever the context's own resources are.
            roundingParams(RoundingParams.fromCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics)))
            placeholder(R.color.rich_image_placeholder)
            // Exactly one url is requested, so the placeholder colour stays until that single
            // image loads.
            urls(listOf(t.image.url))
        }.build().also {
            binding.icon.bindImage(it)
        }

        // Replaced on every bind, so the captured item t is always the currently bound one.
        binding.icon.setOnClickListener(object : DebounceClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) {
                    return
                }
                // The image url itself is what is sent as the order id.
                val orderId = t.image.url
                // Walk up the context wrappers to the hosting AppCompatActivity, if any
                var context: Context? = itemView.context
                var activity: AppCompatActivity? = null
                // Stops at the first AppCompatActivity, at a context that is not a wrapper, or at
                // a null base context; in the last two cases activity stays null and is passed on
                // as null.
                while (context != null) {
                    if (context is AppCompatActivity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                // This first use of the delegate triggers the lazy view-model lookup, which throws
                // if no activity can be found from the cell's context.
                keyboardViewModel.fetchOrderUri(orderId, activity)
                sendEvent(this@RichImageCell, "faq_answer_image_click")
            }
        })

        binding.closeBtn.setOnClickListener(object : DebounceClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view == null) {
                    return
                }
                // The image to drop is identified only by its url.
                keyboardViewModel.removeImage(t.image.url)
                sendEvent(this@RichImageCell, "faq_answer_image_click_delete")
            }
        })
    }
}
