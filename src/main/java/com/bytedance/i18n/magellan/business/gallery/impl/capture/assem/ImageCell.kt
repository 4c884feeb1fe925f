/*
 * Shows one captured image as a thumbnail in a list cell, with a close button that removes that
 * image from a CaptureViewModel. The view model is resolved lazily, on first use, from the store
 * picked by a scope value fixed to the activity scope, so cells in the same activity look up one
 * shared key. onCreateView must run before onBind, because onBind writes into the binding that
 * onCreateView creates.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import torravan.AssemScope2
import app.scope2.ScopeFactory.forActivity as createActivityScope
import app.scope2.ScopeFactory.forFragment as createFragmentScope
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.databinding.GalleryCaptureListItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.facebook.imagepipeline.request.ImageRequestBuilder
import app.image4.ImageItem
import media.capture.CustomCaptureState
import mt.AssemTrackingHost
import com.facebook.drawee.backends.pipeline.Fresco
import kotlin.math.roundToInt
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import assem.viewmodel.createDefaultArgsProvider as defaultStateStoreFactory
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import assem.ui.getFragmentActivityForAssemVm
import assem.ui.getFragmentForAssemVm

class ImageCell : PowerCell<ImageItem>(),
  AssemTrackingHost {
  /**
   * Assigned only in onCreateView; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: GalleryCaptureListItemBinding

  // The view model is looked up in the store that belongs to the chosen scope.
  private val viewModel: CaptureViewModel by run {
    // With the scope fixed to ActivityScope, the when below takes its first branch, which reads
    // the activity's view model store.
    val scope: AssemScope2? = AssemScope2.ActivityScope
    val viewModelClass = CaptureViewModel::class
    // The key is "assem_" plus the fully qualified class name, so every cell in the same store
    // asks for the same key.
    val keyFactory = { "assem_" + viewModelClass.java.name }
    // Hands the state back unchanged.
    val argumentsAcquirer: CustomCaptureState.() -> CustomCaptureState = { this }
    when (scope) {
      AssemScope2.ActivityScope -> AssemVMLazy(
        CaptureViewModelClassHolder(viewModelClass),
        keyFactory,
        { ViewModelBinder<CustomCaptureState>() },
        { getFragmentActivityForAssemVm(getContext()) },
        { getFragmentActivityForAssemVm(getContext()).viewModelStore },
        { AssemViewModelFactory() },
        argumentsAcquirer,
        {
          // The activity is resolved again from the cell's context each time this lambda runs.
          val activity = getFragmentActivityForAssemVm(getContext())
          Assembler.of(activity).componentOf(activity)
        },
        null,
        { createActivityScope(getFragmentActivityForAssemVm(getContext())) }
      )
      is AssemScope2.ChatTabFactoryBuilder -> {
        // Fails with IllegalArgumentException when the cell has no lifecycle owner.
        val ownerProducer = {
          getLifecycleOwner()
            ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
        }
        val factoryProducer = { AssemViewModelFactory() }
        // Lazy, so createParams runs once, on first access from any of the lambdas below, and they
        // all share its result.
        val customConfig by lazy { scope.createParams(ownerProducer()) }
        AssemVMLazy(
          { viewModelClass },
          keyFactory,
          defaultStateStoreFactory(),
          { customConfig.owner },
          { customConfig.store },
          factoryProducer,
          argumentsAcquirer,
          { customConfig.rootFactory?.invoke() },
          { customConfig.childFactory?.invoke() },
          { customConfig.defaultArgsFactory?.invoke() }
        )
      }
      AssemScope2.FragmentScope -> AssemVMLazy(
        { viewModelClass },
        keyFactory,
        { ViewModelBinder<CustomCaptureState>() },
        { getFragmentForAssemVm(requireNotNull(getLifecycleOwner())) },
        { getFragmentForAssemVm(requireNotNull(getLifecycleOwner())).viewModelStore },
        { AssemViewModelFactory() },
        argumentsAcquirer,
        {
          val fragment = getFragmentForAssemVm(requireNotNull(getLifecycleOwner()))
          // Yields null when the fragment is not attached to an activity.
          fragment.activity?.let { Assembler.of(it).componentOf(fragment) }
        },
        null,
        { createFragmentScope(getFragmentForAssemVm(requireNotNull(getLifecycleOwner()))) }
      )
      // A null scope is handled the same way as DefaultScope.
      null, AssemScope2.DefaultScope -> AssemVMLazy(
        CaptureViewModelClassSupplier(viewModelClass),
        keyFactory,
        { ViewModelBinder<CustomCaptureState>() },
        AssemOwnerResolver(this),
        AssemViewModelStoreResolver(this),
        AssemViewModelFactoryResolver(this),
        argumentsAcquirer,
        null,
        null,
        AssemScopeResolver(this)
      )
      else -> throw IllegalArgumentException("Don't support this VMScope: $scope there")
    }
  }

  override fun onCreateView(parent: ViewGroup): View {
    // attachToRoot is false because the list attaches the returned root itself; the parent only
    // supplies layout parameters.
    binding = GalleryCaptureListItemBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return binding.root
  }

  override fun onBind(t: ImageItem) {
    // Converts 48 dp to pixels with the system display metrics. For example, a density of 3.0
    // gives 144 px, which becomes both the width and the height of the decode resize.
    val imageSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      48f,
      Resources.getSystem().displayMetrics
    ).roundToInt()
    binding.imageView.controller = Fresco.newDraweeControllerBuilder().apply {
      setImageRequest(
        ImageRequestBuilder.newBuilderWithSource(t.item)
          .setResizeOptions(ResizeOptions(imageSize, imageSize))
          .setRequestPriority(Priority.MEDIUM)
          .build()
      )
      // Passing the current controller lets Fresco reuse it when a recycled cell is bound again.
      setOldController(binding.imageView.controller)
    }.build()

    // The listener is replaced on every bind, so the removal always targets the item bound most
    // recently.
    binding.closeBtn.setOnClickListener(
      object : DebouncedClickListener(300) {
        override fun onDebouncedClick(view: View?) {
          // Ignores callbacks that arrive without a view.
          view ?: return
          // Removes the image by the same item value that the thumbnail was loaded from.
          viewModel.removeImageUri(t.item)
        }
      }
    )
  }
}
