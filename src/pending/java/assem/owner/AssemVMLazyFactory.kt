package assem.owner

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.scope2.VScope
import assem.ui.ActivityViewModels
import scope.AssemScope2
import scope.AssemViewModelScope
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.assem.arch.viewModel.AssemViewModel
import kotlin.reflect.KClass

internal fun getHolder(holderCache: Lazy<AssemViewModelScope>) = holderCache.value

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
    // The scope is created at most once, on first use, and shared by every producer below.
    val holderCache = lazy {
        customScope.createScope(this)
    }

    // A supplied hierarchyDataStore wins; otherwise the scope's producer is used, giving null if
    // it has none.
    val assemblerDataStoreProducer: () -> AssemblerComponent? =
        hierarchyDataStore ?: {
            getHolder(holderCache).hierarchyDataStoreProducer?.invoke()
        }

    val assemblerServiceStoreProducer: () -> AssemComponentProvider? =
        hierarchyServiceStore ?: {
            getHolder(holderCache).hierarchyServiceStoreProducer?.invoke()
        }
    // Same fallback order as the data and service stores.
    val assemblerVScopeProducer: () -> VScope? = hierarchyDataVScopeProducer ?: {
        getHolder(holderCache).hierarchyDataVScopeProducer?.invoke()
    }
    return AssemVMLazy(
        viewModelClassProducer,
        keyFactory,
        ActivityViewModels.assemViewModelFactory(),
        { getHolder(holderCache).lifecycleOwner },
        { getHolder(holderCache).viewModelStore },
        factoryProducer,
        argumentsAcceptor,
        assemblerDataStoreProducer,
        assemblerServiceStoreProducer,
        assemblerVScopeProducer,
    )
}
