package com.bytedance.i18n.magellan.business.gallery.impl.capture.assem

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import torravan.AssemScope2
import app.scope2.createActivityScope
import app.scope2.createFragmentScope
import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.gallery.impl.capture.vm.CaptureViewModel
import com.bytedance.i18n.magellan.business.gallery.impl.databinding.GalleryCaptureListItemBinding
import com.bytedance.ies.powerlist.PowerCell
import ex0.ImageRequest2
import app.image4.ImageItem
import media.capture.CustomCaptureState
import mt.AssemTrackingHost
import ov0.DraweeControllerProvider
import r02.roundPx
import tw0.ImagePriority
import tw0.ImageSize
import assem.ui.defaultStateStoreFactory
import assem.ui.getFragmentActivityForAssemVm
import assem.ui.getFragmentForAssemVm

class ImageCell : PowerCell<ImageItem>(),
  AssemTrackingHost {
  lateinit var binding: GalleryCaptureListItemBinding

  // The view model is looked up in the store that belongs to the chosen scope.
  private val viewModel: CaptureViewModel by run {
    // The scope is fixed to Activity, so the view model is shared through the activity's store by
    // every cell and screen in that activity.
    val scope: AssemScope2? = AssemScope2.ActivityScope
    val viewModelClass = CaptureViewModel::class
    // The key depends only on the class, so every cell in the same scope resolves the same
    // instance.
    val keyFactory = { "assem_" + viewModelClass.java.name }
    val argumentsAcquirer: CustomCaptureState.() -> CustomCaptureState = { this }
    when (scope) {
      AssemScope2.ActivityScope -> AssemVMLazy(
        CaptureViewModelClassHolder(viewModelClass),
        keyFactory,
        { ViewModelBinder<CustomCaptureState>() },
        { getFragmentActivityForAssemVm(getContext()) },
        { getFragmentActivityForAssemVm(getContext()).viewModelStore },
        { defaultViewModelProviderFactory },
        argumentsAcquirer,
        {
          val activity = getFragmentActivityForAssemVm(getContext())
          Assembler.of(activity).findHost(activity)
        },
        null,
        { createActivityScope(getFragmentActivityForAssemVm(getContext())) }
      )
      is AssemScope2.ChatTabFactoryBuilder -> {
        // Custom scopes need a lifecycle owner; a cell with none fails here on first access
        // instead of getting a detached view model.
        val ownerProducer = {
          getLifecycleOwner()
            ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
        }
        val factoryProducer = { defaultViewModelProviderFactory }
        // The custom config is created once, on first use, and then shared by all the producers
        // below.
        val customConfig by lazy { scope.create(ownerProducer()) }
        AssemVMLazy(
          { viewModelClass },
          keyFactory,
          defaultStateStoreFactory(),
          { customConfig.lifecycleOwner },
          { customConfig.viewModelStore },
          factoryProducer,
          argumentsAcquirer,
          { customConfig.hostProducer?.invoke() },
          { customConfig.parentProducer?.invoke() },
          { customConfig.scopeProducer?.invoke() }
        )
      }
      AssemScope2.FragmentScope -> AssemVMLazy(
        { viewModelClass },
        keyFactory,
        { ViewModelBinder<CustomCaptureState>() },
        { getFragmentForAssemVm(getLifecycleOwner()) },
        { getFragmentForAssemVm(getLifecycleOwner()).viewModelStore },
        { defaultViewModelProviderFactory },
        argumentsAcquirer,
        {
          val fragment = getFragmentForAssemVm(getLifecycleOwner())
          fragment.activity?.let { Assembler.of(it).findHost(fragment) }
        },
        null,
        { createFragmentScope(getFragmentForAssemVm(getLifecycleOwner())) }
      )
      // A null scope is treated like the Assem scope.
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
    binding = GalleryCaptureListItemBinding
      .inflate(LayoutInflater.from(parent.context), parent, false)
    return binding.root
  }

  override fun onBind(t: ImageItem) {
    val imageSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      48f,
      Resources.getSystem().displayMetrics
    ).roundPx()
    binding.imageView.controller = DraweeControllerProvider.getProvider().apply {
      setImageRequest(
        ImageRequest2.fromUri(t.item)
          .resize(ImageSize(imageSize, imageSize))
          .priority(ImagePriority.MEDIUM)
          .build()
      )
      // Passing the previous controller lets a recycled view reuse its drawee state instead of
      // starting from a blank one.
      setOldController(binding.imageView.controller)
    }.build()

    // A new listener is set on every bind, so a recycled cell removes the item it was last bound
    // to, not an earlier one.
    binding.closeBtn.setOnClickListener(
      object : DebouncedClickListener(300) {
        override fun onDebouncedClick(view: View?) {
          // A null view means no real click happened, so nothing is removed.
          view ?: return
          viewModel.removeImageUri(t.item)
        }
      }
    )
  }
}
