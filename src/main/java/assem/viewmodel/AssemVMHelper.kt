/*
 * Builds lazy view-model holders for Assem components by deciding where each holder gets its
 * lifecycle owner, view-model store, assembler component, component provider and scope.
 * createAssemVMLazy picks a set of provider lambdas for each AssemScope2 value and hands them,
 * with the caller's class, key and argument lambdas, to AssemVMLazy. Every provider is a closure,
 * so activity, fragment or container lookups run only when the lazy reads them, not when it is
 * built. After building, postWhenReady may force the value early. The Fragment and LifecycleOwner
 * helpers cover the same lookups for other receivers.
 */
package assem.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.bindings.ViewModelBinder
import app.scope2.ScopeFactory
import app.scope2.VScope
import app.scope4.ScopeResolver
import reflection.ClassNameResolver
import app.viewmodel.ViewModelFactoryProvider
import assem.owner.AssemVMLazyFactory
import torravan.AssemScope
import torravan.AssemScope2
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.reused.IAssembleContainer
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.StateStore
import kotlin.reflect.KClass
import tiktok.communication.ScopeObserver

/**
 * Returns a lazy whose collaborators depend on scope; unknown scopes throw, and
 * ChatTabFactoryBuilder hands off to AssemVMLazyFactory.
 */
fun <S : ViewState, VM : AssemViewModel<S>> Assem.createAssemVMLazy(
    assemViewModelClassProducer: () -> KClass<VM>,
    scope: AssemScope2?,
    createVMConfig: AssemScope,
    keyFactory: () -> String,
    argumentsAcceptor: (S) -> S,
    factoryProducer: (() -> ViewModelProvider.Factory)?,
    ignoreError: Boolean,
): AssemVMLazy<S, VM> {
    // Each direct AssemVMLazy call passes arguments in the same order: class, key, default state
    // store, lifecycle owner, store, factory, argument acceptor, assembler component, component
    // provider, scope.
    val assemVMLazy = when (scope) {
        // Passing true makes owner, store, assembler, provider and scope all come from the assem's
        // activity; requireNotNull throws only when a lambda runs and the activity is null.
        AssemScope2.ActivityScope -> {
            AssemVMLazy(
                assemViewModelClassProducer,
                keyFactory,
                createDefaultArgsProvider(),
                createHostOwnerProvider(true),
                createViewModelStoreProvider(true),
                factoryProducer ?: ViewModelFactoryProvider(this),
                argumentsAcceptor,
                createAssemblerProvider(true),
                createSafeAssemblerProvider(true, ignoreError),
                createFragmentHolderProvider(true)
            )
        }

        // Same helpers with false, so every lookup uses the assem's fragment and its activity's
        // Assembler.
        AssemScope2.FragmentScope -> {
            AssemVMLazy(
                assemViewModelClassProducer,
                keyFactory,
                createDefaultArgsProvider(),
                createHostOwnerProvider(false),
                createViewModelStoreProvider(false),
                factoryProducer ?: ViewModelFactoryProvider(this),
                argumentsAcceptor,
                createAssemblerProvider(false),
                createSafeAssemblerProvider(false, ignoreError),
                createFragmentHolderProvider(false)
            )
        }

        // Resolves everything from the assem's container; requireContainer throws
        // IllegalArgumentException if the container is null when a lambda runs.
        AssemScope2.ServiceKind -> {
            AssemVMLazy(
                assemViewModelClassProducer,
                keyFactory,
                createDefaultArgsProvider(),
                { requireContainer() },
                { requireContainer().viewModelStoreOwner.viewModelStore },
                factoryProducer ?: ViewModelFactoryProvider(this),
                argumentsAcceptor,
                {
                    // With ignoreError true, any failure here, such as a missing container, a null
                    // activity or a failed Assembler lookup, becomes a null component instead of
                    // an exception.
                    try {
                        requireContainer().run {
                            Assembler.of(requireNotNull(this.activity)).componentOf(this)
                        }
                    } catch (t: Throwable) {
                        if (ignoreError) null else throw t
                    }
                },
                {
                    try {
                        requireContainer().run {
                            Assembler.of(requireNotNull(this.activity)).providerOf(this)
                        }
                    } catch (t: Throwable) {
                        if (ignoreError) null else throw t
                    }
                },
                { ScopeResolver.vScopebleScope(requireContainer()) }
            )
        }

        is AssemScope2.ChatTabFactoryBuilder -> {
            // Returns at once, so neither the early read below nor registerLazyInitializer applies
            // to this scope; the fallback factory is defaultViewModelProviderFactory.
            return AssemVMLazyFactory.createAssemVMLazy(
                this,
                scope,
                assemViewModelClassProducer,
                keyFactory,
                factoryProducer ?: { defaultViewModelProviderFactory },
                argumentsAcceptor
            )
        }

        // Default and null scope use the assem itself as lifecycle owner and store owner, with
        // assembler and provider taken from its supervisor's stores.
        AssemScope2.DefaultScope,
        null -> AssemVMLazy(
            assemViewModelClassProducer,
            keyFactory,
            createDefaultArgsProvider(),
            createOwnerProvider(),
            createStoreOwnerProvider(),
            factoryProducer ?: ViewModelFactoryProvider(this),
            argumentsAcceptor,
            createAssemblerProviderForAssem(),
            createAssemblerHolderProvider(),
            createHostProvider()
        )

        else -> {
            // Reached by any AssemScope2 value not matched above.
            throw IllegalArgumentException("Don't support this VMScope here.")
        }
    }
    // Only fragment scope with the config enabled is created eagerly; reading value is what
    // triggers creation.
    if (scope == AssemScope2.FragmentScope && createVMConfig.enabled) {
        postWhenReady {
            assemVMLazy.value
        }
    }
    registerLazyInitializer(assemViewModelClassProducer, assemVMLazy)
    return assemVMLazy
}

/**
 * Defers resolving the class until the assem is ready, so classProducer is not called while the
 * lazy is being set up.
 */
fun Assem.registerLazyInitializer(
    classProducer: () -> KClass<*>,
    lazy: AssemVMLazy<*, *>
) {
    postWhenReady {
        val clz = ClassNameResolver.classOf(classProducer())
        // View models that implement ScopeObserver are created as soon as the assem is ready; all
        // others stay lazy until first read.
        if (ScopeObserver::class.java.isAssignableFrom(clz)) {
            lazy.value
        }
    }
}

/**
 * With useActivity false, the fragment's component is looked up in the Assembler of the fragment's
 * activity.
 */
fun Assem.createAssemblerProvider(useActivity: Boolean): () -> AssemblerComponent {
    return {
        if(useActivity) {
            val activity = requireNotNull(this.activity)
            Assembler.of(activity).componentOf(activity)
        } else {
            requireNotNull(this.fragment).run {
                Assembler.of(this.requireActivity()).componentOf(this)
            }
        }
    }
}

fun Assem.createFragmentHolderProvider(useActivity: Boolean): () -> VScope {
    return {
        if(useActivity) {
            val activity = requireNotNull(this.activity)
            ScopeFactory.forActivity(activity)
        } else {
            val fragment = requireNotNull(this.fragment)
            ScopeFactory.forFragment(fragment)
        }
    }
}

/**
 * The activity or fragment itself becomes the lifecycle owner; a null host throws only when the
 * lambda is called.
 */
fun Assem.createHostOwnerProvider(useActivity: Boolean): () -> LifecycleOwner {
    return {
        if (useActivity) {
            requireNotNull(this.activity)
        } else {
            requireNotNull(this.fragment)
        }
    }
}

/**
 * Reads the supervisor's data store each time the lambda runs rather than capturing it now.
 */
fun Assem.createAssemblerProviderForAssem(): () -> AssemblerComponent {
    return {
        supervisor.dataStore()
    }
}

fun Assem.createViewModelStoreProvider(useActivity: Boolean): () -> ViewModelStore {
    return {
        if(useActivity) {
            requireNotNull(this.activity).viewModelStore
        } else {
            requireNotNull(this.fragment).viewModelStore
        }
    }
}

fun Assem.createHostProvider(): () -> VScope {
    return {
        ScopeResolver.assemScope(this)
    }
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, even when the
 * fragment itself is the key.
 */
fun Fragment.createFragmentContainerProvider(useActivity: Boolean): () -> AssemComponentProvider {
    return {
        Assembler.of(requireActivity()).providerOf(if(useActivity) activity else this)
    }
}

fun Fragment.createFragmentAssemblerProvider(useActivity: Boolean): () -> AssemblerComponent {
    return {
        Assembler.of(requireActivity()).componentOf(if(useActivity) activity else this)
    }
}

/**
 * Each call of the returned lambda creates a new ViewModelBinder.
 */
fun <S : ViewState> createDefaultArgsProvider(): () -> StateStore<S> {
    return { ViewModelBinder<S>() }
}

fun Assem.createAssemblerHolderProvider(): () -> AssemComponentProvider {
    return {
        supervisor.serviceStore()
    }
}

/**
 * Unlike the Assem helpers, this returns null for a detached fragment when useActivity is true
 * instead of throwing.
 */
fun Fragment.createFragmentHostProvider(useActivity: Boolean): () -> VScope? {
    return {
        if(useActivity) {
            activity?.run {
                ScopeFactory.forActivity(this)
            }
        } else {
            ScopeFactory.forFragment(this)
        }
    }
}

/**
 * ignoreError defaults to false, so lookup failures propagate unless the caller opts in.
 */
fun Assem.createSafeAssemblerProvider(useActivity: Boolean, ignoreError: Boolean = false): () -> AssemComponentProvider? {
    return {
        try {
            if (useActivity) {
                val activity = requireNotNull(this.activity)
                Assembler.of(activity).providerOf(activity)
            } else {
                requireNotNull(this.fragment).run {
                    Assembler.of(requireActivity()).providerOf(this)
                }
            }
        } catch (t: Throwable) {
            if (ignoreError) null else throw t
        }
    }
}

fun Assem.requireContainer(): IAssembleContainer = requireNotNull(this.container)

/**
 * useActivity true casts the receiver to Fragment, which throws ClassCastException for any other
 * LifecycleOwner.
 */
fun LifecycleOwner.createOwnerProvider(useActivity: Boolean = false): () -> LifecycleOwner {
    return {
        if (useActivity) {
            (this as Fragment).requireActivity()
        } else {
            this
        }
    }
}

/**
 * Same casting rule as createOwnerProvider; without useActivity the receiver's own store is
 * returned.
 */
fun ViewModelStoreOwner.createStoreOwnerProvider(useActivity: Boolean = false): () -> ViewModelStore {
    return {
        if (useActivity) {
            (this as Fragment).requireActivity().viewModelStore
        } else {
            this.viewModelStore
        }
    }
}

/**
 * For an Assem, the requested class can be swapped through viewModelMap, which is read on every
 * call. If the map holds origin mapped to a subclass, the lambda returns that subclass. A missing
 * key or a value that is not a KClass falls back to origin, and non-Assem receivers always get
 * origin.
 */
fun <T: AssemViewModel<*>> LifecycleOwner.createViewModelClassProvider(origin: KClass<T>): () -> KClass<T> {
    return if (this is Assem) {
        {
            if (this.viewModelMap.isEmpty()) {
                origin
            } else {
                this.viewModelMap[origin] as? KClass<T> ?: origin
            }
        }
    } else {
        { origin }
    }
}
