/*
 * Lazily gets a view model from ViewModelProvider using the supplied store, factory and key. It
 * then wires the view model to the owner's lifecycle, the data and service stores and a fresh
 * state store, and attaches it to the owner's scope when it observes scopes. The value getter
 * caches the instance in viewModel behind a double-checked lock, so creation runs at most once per
 * instance; getValue lets it serve as a property delegate.
 */
package com.bytedance.assem.arch.viewModel

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import app.assem.errors.VmScopeDestroyedException
import app.scope.ScopeLookup
import tiktok.communication.ScopeObserver
import java.lang.ref.WeakReference
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * 使用ViewModelProvider创建ViewModel，这样可以保证ViewModel的生命周期和宿主的生命周期保持一致
 */
class AssemVMLazy<S : ViewState, VM : AssemViewModel<S>>(
        private val viewModelClassProducer: () -> KClass<VM>,
        private val keyFactory: () -> String,
        private val dispatcherFactory: () -> StateStore<S>,
        private val lifecycleProducer: () -> LifecycleOwner,
        private val storeProducer: () -> ViewModelStore,
        private val factoryProducer: () -> ViewModelProvider.Factory,
        private val argumentsAcceptor: (S) -> S,
        private val hierarchyDataStore: (() -> AssemblerComponent?)? = null,
        private val hierarchyServiceStore: (() -> AssemComponentProvider?)? = null,
        @Suppress("unused") private val hierarchyDataVScopeProducer: (() -> Any?)? = null,
) : Lazy<VM>, ReadOnlyProperty<Any?, VM> {

  private var viewModel: VM? = null

  /**
   * Kotlin's default lazy is synchronized, so the class producer runs at most once even when
   * called from several threads.
   */
  private val lazyViewModel = lazy {
    viewModelClassProducer.invoke()
  }

  private fun ensureFragmentAttached(lifecycleOwner: LifecycleOwner) {
    if (lifecycleOwner is Fragment) {
      // A Fragment owner without a fragment manager fails here, before the factory or store
      // producers are invoked.
      if (lifecycleOwner.fragmentManager == null) {
        throw VmScopeDestroyedException()
      }
    }
  }

  private fun createViewModel(): VM {
    val owner = lifecycleProducer.invoke()
    ensureFragmentAttached(owner)
    val factory = factoryProducer.invoke()
    val store = storeProducer.invoke()
    val vm = ViewModelProvider(
        store,
        factory,
    ).get(
        keyFactory.invoke(),
        viewModelClass.java,
    ).also {
      // A weak reference keeps the view model from holding the owner's lifecycle strongly.
      it.lifecycleRef = WeakReference(owner.lifecycle)
      it.setDataStore(hierarchyDataStore?.invoke())
      it.setServiceStore(hierarchyServiceStore?.invoke())
      it.dispatch(
            dispatcher = dispatcherFactory.invoke(),
            argsAcceptor = argumentsAcceptor,
      )

      // A scope is attached only when the lookup finds one for the owner; otherwise the view model
      // stays unattached.
      if (it is ScopeObserver) {
        val hs = ScopeLookup.findScope(owner)
        if (hs != null) {
          it.onAttach(hs)
        }
      }
    }
    // The instance is cached only after all wiring is done, so the fast path in value never
    // returns a partly set-up view model.
    viewModel = vm
    return vm
  }

  /**
   * 用于创建ViewModel的入口
   */
  private fun initializeModel(): VM {
    return createViewModel()
  }

  /**
   * 用于ViewModel的创建
   */
  override
  val value: VM
    get() {
      val current = this.viewModel
      if (current != null) {
        return current
      }

      // The lock is the view model's Java class, so all lazies for the same class share it; the
      // null check is repeated inside the lock because another thread may have finished creation
      // while this one waited.
      synchronized(viewModelClass.java) {
        val double = this.viewModel
        if (double != null) {
          return double
        }

        val model = initializeModel()
        return model
      }
    }

  /**
   * This stays false if creation threw, and a later read of value retries the creation.
   */
  override fun isInitialized(): Boolean = viewModel != null

  override fun getValue(thisRef: Any?, property: KProperty<*>): VM {
    return value
  }

  /**
   * 获取ViewModel的实际类型
   */
  val viewModelClass: KClass<VM>
    get() {
      return lazyViewModel.value
    }
}
