/*
 * Shows one picked image in the chat keyboard's rich list, with a close button, and sends both
 * actions to a keyboard view model. onCreateItemView inflates the binding. onBindItemView loads
 * the image with rounded corners and a placeholder, then wires two debounced listeners. A tap on
 * the image asks the view model to preview that URL in the hosting AppCompatActivity. A tap on the
 * close button asks it to remove that URL. Each tap also sends a tracking event. The view model is
 * looked up only inside those click handlers, through a holder tied to the activity's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich

import android.content.Context
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.ViewState as ViewModelArguments
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import torravan.AssemScope2 as ViewModelScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as StateHolder
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRichImageCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.b.TrackHost
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoRequest
import com.bytedance.i18n.magellan.infra.frescosdk.view.bind
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.drawee.f.e_2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState

class RichImageCellV2 : PowerCell<RichImageItem>(), TrackHost {

    // The keyboard view model lives in the hosting activity's store.
    private val viewModelDelegate = run {
        // Because scope is set to ActivityScope, the when below takes its first branch. The
        // FragmentScope and Assem-host branches are built only for other scope values.
        val scope: ViewModelScope? = ViewModelScope.ActivityScope
        val viewModelClass = ChatKeyboardViewModelV2::class
        // The key depends only on the view model class, so every cell of this type asks the store
        // for the same entry.
        val keyFactory = { "assem_" + viewModelClass.java.name }
        // Hands the arguments back unchanged, so no extra state arguments are applied.
        val argumentsAcceptor: ViewModelArguments.() -> ViewModelArguments = { this }
        when (scope) {
            ViewModelScope.ActivityScope -> ViewModelHolder(
                viewModelClass,
                keyFactory,
                { StateHolder<KeyboardState>() },
                {
                    // Owner lookup: a context that is itself a FragmentActivity is used directly.
                    // A context that is not a ContextWrapper fails before ActivityFinder is
                    // called.
                    val context = itemView.context
                    if (context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else {
                        // Every wrapper level is unwrapped; a chain without a FragmentActivity
                        // throws IllegalStateException, like this branch.
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(itemView.context)
                    }
                },
                {
                    val context = itemView.context
                    val activity = if (context is FragmentActivity) {
                        itemView.context as FragmentActivity
                    } else {
                        // As in the owner lambda above, any ContextWrapper is unwrapped down to
                        // the activity, so a context the owner lookup resolves resolves here too.
                        if (context !is ContextWrapper) {
                            throw IllegalStateException("can not convert ${itemView.context} to activity.")
                        }
                        ActivityFinder.findActivity(itemView.context)
                    }
                    // The store comes from the same activity the owner lambda resolves, read from
                    // itemView's context when the holder runs this lambda.
                    activity.viewModelStore
                },
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
            ViewModelScope.FragmentScope -> ViewModelHolder(
                viewModelClass,
                keyFactory,
                { StateHolder<KeyboardState>() },
                FragmentOwnerProvider(this),
                ViewModelStoreProvider(this),
                { AssemViewModelFactory() },
                argumentsAcceptor
            )
            else -> {
                // A null scope or DefaultScope falls through to the Assem host below; any other
                // value throws.
                if (scope != null && scope != ViewModelScope.DefaultScope) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                ViewModelHolder(
                    viewModelClass,
                    keyFactory,
                    { StateHolder<KeyboardState>() },
                    {
                        // check throws IllegalStateException when the host owner is not an Assem,
                        // before the cast can fail.
                        check(hostOwner() is Assem)
                        hostOwner() as Assem
                    },
                    {
                        check(hostOwner() is Assem)
                        (hostOwner() as Assem).viewModelStore
                    },
                    {
                        check(hostOwner() is Assem)
                        (hostOwner() as Assem).viewModelFactory()
                    },
                    argumentsAcceptor
                )
            }
        }
    }

    /**
     * Called only from the click handlers, so the lookup happens after the cell's view is bound to
     * a context.
     */
    private fun resolveViewModel(): ChatKeyboardViewModelV2 = viewModelDelegate.value

    /**
     * Set in onCreateItemView. Reading it in onBindItemView before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChatRichImageCellBinding

    override fun onCreateItemView(viewGroup: ViewGroup): View {
        // attachToParent is false, so the list adds the root itself.
        binding = ChatRichImageCellBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return binding.root
    }

    override fun onBindItemView(data: RichImageItem) {
        val builder = FrescoRequest.Builder()
        // The corner radius is 2dp converted with the system display metrics, e.g. density 3.0
        // gives 6px.
        builder.roundingParams(
            e_2.b(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    Resources.getSystem().displayMetrics
                )
            )
        )
        builder.placeholder(R.drawable.chat_image_placeholder)
        // Only the one URL is requested, so there is no fallback address.
        builder.urls(listOf(data.image.url))
        val frescoRequest = builder.build()

        binding.icon.bind(frescoRequest)
        // The 300ms debounce drops repeated taps so a double tap opens one preview.
        binding.icon.setOnClickListener(object : DebounceClickListener(300L) {
            override fun onDebounceClick(view: View?) {
                // A null view ignores the tap, so neither the view model nor the event is touched.
                if (view != null) {
                    val viewModel = resolveViewModel()
                    val url = data.image.url
                    // Unwraps the context until the hosting activity is found.
                    var context: Context? = itemView.context
                    // If the chain reaches a context that is not a ContextWrapper without finding
                    // an AppCompatActivity, context ends as null, and the nullable cast passes
                    // null to previewImage.
                    while (context != null && context !is AppCompatActivity) {
                        context = (context as? ContextWrapper)?.baseContext
                    }
                    viewModel.previewImage(url, context as AppCompatActivity?)
                    // The event is sent after previewImage returns, so an exception there skips
                    // it.
                    this@RichImageCellV2.sendEvent("faq_answer_image_click")
                }
            }
        })
        binding.closeBtn.setOnClickListener(object : DebounceClickListener(300L) {
            override fun onDebounceClick(view: View?) {
                if (view != null) {
                    // Removal goes by the URL captured at bind time. Each rebind replaces this
                    // listener, so a recycled cell removes its current item.
                    resolveViewModel().removeImage(data.image.url)
                    this@RichImageCellV2.sendEvent("faq_answer_image_click_delete")
                }
            }
        })
    }
}
