/*
 * A mutable context that sends lifecycle, view model store and some system-service lookups to a
 * weakly held SAFContextThemeWrapper while that wrapper is alive. When it is gone, the
 * FixSafContextLeak flag picks the fallback. If the flag is enabled, the code tries a weakly held
 * activity, then a lazily created fake owner or store. If the flag is disabled, it uses the
 * strongly held activity field and fails when that field is null. Callers therefore need
 * activityRef initialised on the flag-enabled path and activity set on the disabled path.
 */
package com.ss.android.ugc.aweme

import android.content.MutableContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.flags2.FixSafContextLeak
import java.lang.ref.WeakReference

class SAFMutableContextWrapperImpl protected constructor() : MutableContextWrapper(null), SafContextThemeWrapperHolder, ViewModelStoreOwner, LifecycleOwner {
  private lateinit var activityRef: WeakReference<FragmentActivity>
  private lateinit var fakeOwnerLazy: Lazy<FakeLifecycleOwner>
  private var activity: FragmentActivity? = null
  private lateinit var viewModelStoreLazy: Lazy<ViewModelStore>
  /**
   * Weak, so this context keeps nothing alive; when it is null or cleared, every lookup takes its
   * fallback.
   */
  private var contextWrapperRef: WeakReference<SAFFragmentRootScene.SAFContextThemeWrapper>? = null

  private val fakeLifecycleOwner: FakeLifecycleOwner
    get() = fakeOwnerLazy.value

  private val fakeViewModelStore: ViewModelStore
    get() = viewModelStoreLazy.value

  override fun getSystemService(name: String): Any? {
    val service: Any?
    if ("layout_inflater" == name) {
      // Clones the base inflater bound to this context, so inflated views resolve services and
      // theme through this wrapper.
      service = LayoutInflater.from(baseContext).cloneInContext(this)
    } else if ("scene" == name) {
      // Yields null when there is no wrapper, fragment or host scene.
      service = contextWrapperRef?.get()?.fragment?.hostScene
    } else {
      service = baseContext.getSystemService(name)
    }

    return service
  }

  override fun getContextThemeWrapper(): SAFFragmentRootScene.SAFContextThemeWrapper? {
    return contextWrapperRef?.get()
  }

  override fun getLifecycle(): Lifecycle {
    return contextWrapperRef?.get()?.lifecycle ?: if (FixSafContextLeak.isEnabled()) {
      // fall back to the fake owner once the activity has been collected
      activityRef.get()?.lifecycle ?: fakeLifecycleOwner.lifecycle
    } else {
      // requireNotNull throws IllegalArgumentException if activity was never set.
      requireNotNull(activity).lifecycle
    }
  }

  override fun getViewModelStore(): ViewModelStore {
    return contextWrapperRef?.get()?.viewModelStore ?: if (FixSafContextLeak.isEnabled()) {
      activityRef.get()?.viewModelStore ?: fakeViewModelStore
    } else {
      requireNotNull(activity).viewModelStore
    }
  }
}
