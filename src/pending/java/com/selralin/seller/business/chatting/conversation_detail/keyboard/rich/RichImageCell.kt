package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import assemscope.ScopeResolver
import zenrito.DefaultStateStore
import assem.ui.ActivityFinder
import assem.viewmodel.createDefaultArgsProvider
import classmapping.ClassMapping
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRichImageCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import image.ImageLoader
import app.image3.ImageOptions
import imagestyle.ImageStyles
import lazyvalue.LazyValues
import mathutil.Rounding
import rich.image.RichImageItem
import scopeowner.toScopeOwner
import trackapi.TrackNode
import trackevent.reportEvent
import com.bytedance.assem.arch.viewModel.VMScope

class RichImageCell : PowerCell<RichImageItem>(), TrackNode {

    /**
     * Set in onCreateItemView; binding an item before that would throw.
     */
    lateinit var binding: ChatRichImageCellBinding

    // Resolves the keyboard view model from the scope the cell is attached to.
    private val viewModel: ChatKeyboardViewModel by run {
        // The scope is fixed to Activity, so only the first branch is taken and the cell shares
        // the keyboard view model with the hosting activity.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModel::class
        // The key is derived from the Java class name, so every cell in the same activity resolves
        // the same instance.
        val keyFactory = { "assem_" + ClassMapping.toJavaClass(viewModelClass).name }
        val argumentsAcceptor = DefaultArgumentsLookup
        when (scope) {
            VMScope.Activity -> AssemVMLazy(
                { viewModelClass },
                keyFactory,
                { DefaultStateStore() },
                { ActivityFinder.findActivity(context) },
                { ActivityFinder.findActivity(context).viewModelStore },
                { defaultViewModelProviderFactory },
                argumentsAcceptor,
                {
                    val activity = ActivityFinder.findActivity(context)
                    Assembler.of(activity).assemblerFor(activity)
                },
                null,
                { ActivityFinder.findActivity(context).toScopeOwner() },
            )
            is VMScope.Custom -> {
                // The owner is looked up lazily; a missing lifecycle owner fails when the scope is
                // first built, not when the cell is created.
                val ownerProducer: () -> LifecycleOwner = {
                    findLifecycleOwner()
                        ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
                }
                val factoryProducer = { defaultViewModelProviderFactory }
                // The custom scope is built once and reused by every producer below.
                val customScope = LazyValues.create { scope.createScope(ownerProducer()) }
                AssemVMLazy(
                    { viewModelClass },
                    keyFactory,
                    createDefaultArgsProvider(),
                    { ScopeResolver.resolve(customScope).lifecycleOwner() },
                    { ScopeResolver.resolve(customScope).viewModelStore() },
                    factoryProducer,
                    argumentsAcceptor,
                    { ScopeResolver.resolve(customScope).assemblerProducer()?.invoke() },
                    { ScopeResolver.resolve(customScope).viewModelHostProducer()?.invoke() },
                    { ScopeResolver.resolve(customScope).scopeOwnerProducer()?.invoke() },
                )
            }
            VMScope.Fragment -> AssemVMLazy(
                { viewModelClass },
                keyFactory,
                { DefaultStateStore() },
                OwnerLookup(this),
                ViewModelStoreLookup(this),
                DefaultFactoryLookup(this),
                argumentsAcceptor,
                FragmentAssemblerLookup(this),
                null,
                FragmentViewModelLookup(this),
            )
            else -> {
                // A null scope or VMScope.Assem falls through to the assem-bound lookup; any other
                // scope is rejected here.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    KClassHolder(viewModelClass),
                    keyFactory,
                    ZenriToFactoryLookup,
                    AssemOwnerLookup(this),
                    AssemViewModelStoreLookup(this),
                    AssemFactoryLookup(this),
                    argumentsAcceptor,
                    null,
                    null,
                    AssemAssemblerLookup(this),
                )
            }
        }
    }

    override fun onBindItemView(item: RichImageItem) {
        val builder = ImageOptions.Builder()
        // The radius is 2dp converted to pixels with system display metrics (unit 1 is dip); at
        // density 3.0 this gives 6px.
        builder.setCornerRadius(Rounding.round(TypedValue.applyDimension(1, 2f, Resources.getSystem().displayMetrics)))
        builder.setStyle(ImageStyles.THUMBNAIL)
        builder.setUrls(listOf(item.image().url()))
        val imageOptions = builder.build()
        ImageLoader.load(binding.icon, imageOptions)
        // Taps within 300 ms of a previous one are ignored, so a double tap opens only one
        // preview.
        binding.icon.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    // Reading viewModel here resolves it on first click, after the cell is
                    // attached to its context.
                    val model = viewModel
                    val url = item.image().url()
                    // Unwrap the context chain until the hosting activity is found.
                    var current: Context? = itemView.context
                    var activity: AppCompatActivity? = null
                    // The walk stops at the first AppCompatActivity; if the chain ends without
                    // one, activity stays null and previewImage receives null.
                    while (current != null) {
                        if (current is AppCompatActivity) {
                            activity = current
                            break
                        }
                        // Only ContextWrapper exposes a base context, so any other Context type
                        // ends the search.
                        current = if (current is ContextWrapper) current.baseContext else null
                    }
                    model.previewImage(url, activity)
                    this@RichImageCell.reportEvent("faq_answer_image_click")
                }
            }
        })
        // Removal goes by URL, so two items sharing a URL are treated alike by the view model.
        binding.closeBtn.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    viewModel.removeImage(item.image().url())
                    this@RichImageCell.reportEvent("faq_answer_image_click_delete")
                }
            }
        })
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        // The view is not attached to the parent here; the list attaches it itself.
        binding = ChatRichImageCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val root: FrameLayout = binding.root
        return root
    }
}
