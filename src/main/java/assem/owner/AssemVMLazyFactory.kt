/*
 * Builds AssemVMLazy instances whose view model owner and store come from a custom scope that is
 * only resolved when first needed. The ChatTabFactoryBuilder path caches createParams(this) in one
 * Lazy and reads it back through getHolder. Unless the caller supplies its own producers, it also
 * takes the data store, service store and VScope from that holder. The VMScope.Custom path uses
 * create(this) and passes only the owner and store; AssemVMLazyFactory repeats the builder path as
 * JvmStatic members.
 */
package assem.owner

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.scope2.VScope
import assem.ui.assemViewModelFactory
import torravan.AssemScope2
import torravan.AssemViewModelScope
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.assem.arch.viewModel.VMScope
import kotlin.reflect.KClass

/**
 * Reading value runs the lazy initializer on the first call; a value of any other type fails the
 * cast with ClassCastException.
 */
internal fun getHolder(holderCache: Lazy<*>) = holderCache.value as AssemViewModelScope

/** This file's lookups, for callers that name them through the file's class. */
object AssemVMLazyFactory {
    /**
     * The package-qualified call reaches the top-level function; an unqualified getHolder here
     * would resolve to this member and recurse.
     */
    @JvmStatic
    fun getHolder(holderCache: Lazy<*>): AssemViewModelScope = assem.owner.getHolder(holderCache)

    /**
     * Passes no hierarchy producers, so all three fall back to the holder's factories.
     */
    @JvmStatic
    fun <S : ViewState, VM : AssemViewModel<S>> createAssemVMLazy(
        owner: LifecycleOwner,
        customScope: AssemScope2.ChatTabFactoryBuilder,
        viewModelClassProducer: () -> KClass<VM>,
        keyFactory: () -> String,
        factoryProducer: () -> ViewModelProvider.Factory,
        argumentsAcceptor: (S) -> S,
    ): AssemVMLazy<S, VM> = owner.createAssemVMLazy(customScope, viewModelClassProducer, keyFactory, factoryProducer, argumentsAcceptor)
}

/**
 * 用于创建一个VM的 AssemVMLazy
 */
fun <S : ViewState, VM : AssemViewModel<S>> LifecycleOwner.createAssemVMLazy(
    customScope: AssemScope2.ChatTabFactoryBuilder,
    viewModelClassProducer: () -> KClass<VM>,
    keyFactory: () -> String,
    factoryProducer: () -> ViewModelProvider.Factory,
    argumentsAcceptor: (S) -> S,
    hierarchyDataStore: (() -> AssemblerComponent?)? = null,
    hierarchyServiceStore: (() -> AssemComponentProvider?)? = null,
    hierarchyDataVScopeProducer: (() -> VScope?)? = null
): AssemVMLazy<S, VM> {
    // Shared by every producer below, so createParams runs at most once and all of them read the
    // same holder.
    val holderCache = lazy {
        customScope.createParams(this)
    }

    // A caller-supplied producer wins; the fallback yields null when the holder has no
    // rootFactory.
    val assemblerDataStoreProducer: () -> AssemblerComponent? =
        hierarchyDataStore ?: {
            getHolder(holderCache).rootFactory?.invoke()
        }

    val assemblerServiceStoreProducer: () -> AssemComponentProvider? =
        hierarchyServiceStore ?: {
            getHolder(holderCache).childFactory?.invoke()
        }
    val assemblerVScopeProducer: () -> VScope? = hierarchyDataVScopeProducer ?: {
        getHolder(holderCache).defaultArgsFactory?.invoke()
    }
    // Owner and store are passed as lambdas, so building the lazy does not create the holder.
    return AssemVMLazy(
        viewModelClassProducer,
        keyFactory,
        assemViewModelFactory(),
        { getHolder(holderCache).owner },
        { getHolder(holderCache).store },
        factoryProducer,
        argumentsAcceptor,
        assemblerDataStoreProducer,
        assemblerServiceStoreProducer,
        assemblerVScopeProducer,
    )
}

/**
 * A VM lazy whose view model lives where [customScope] puts it for this owner; the scope is asked
 * once, on the first read.
 */
fun <S : ViewState, VM : AssemViewModel<S>> LifecycleOwner.createAssemVMLazy(
    customScope: VMScope.Custom,
    viewModelClassProducer: () -> KClass<VM>,
    keyFactory: () -> String,
    factoryProducer: () -> ViewModelProvider.Factory,
    argumentsAcceptor: (S) -> S,
): AssemVMLazy<S, VM> {
    val holder = lazy { customScope.create(this) }
    return AssemVMLazy(
        viewModelClassProducer,
        keyFactory,
        assemViewModelFactory(),
        { holder.value.lifecycleOwner },
        { holder.value.viewModelStore },
        factoryProducer,
        argumentsAcceptor,
    )
}
