package com.bytedance.assem.arch.viewModel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import app.bindings.ViewModelBinder
import assem.ui.findFragmentActivity
import assem.ui.getFragmentForAssemVm
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.reflect.KClass

/**
 * The view model of [clazz] for this activity, made on first read and kept in the activity's
 * ViewModelStore under [keyFactory]'s key, so every caller in the activity with the same key gets
 * the same instance.
 */
inline fun <reified VM : AssemViewModel<*>> ComponentActivity.assemViewModel(
    clazz: KClass<VM> = VM::class,
    noinline keyFactory: () -> String = { "assem_" + clazz.java.name },
): Lazy<VM> = assemViewModelLazy(clazz, keyFactory, { this }, { viewModelStore })

/**
 * The view model of [clazz] for this fragment: by default in the fragment's store; with
 * [VMScope.Activity] in its activity's, shared with the activity's other pieces.
 */
inline fun <reified VM : AssemViewModel<*>> Fragment.assemViewModel(
    clazz: KClass<VM> = VM::class,
    scope: VMScope? = null,
    noinline keyFactory: () -> String = { "assem_" + clazz.java.name },
): Lazy<VM> = when (scope) {
    VMScope.Activity -> assemViewModelLazy(clazz, keyFactory, { requireActivity() }, { requireActivity().viewModelStore })
    is VMScope.Custom -> {
        val holder by lazy { scope.create(this) }
        assemViewModelLazy(clazz, keyFactory, { holder.lifecycleOwner }, { holder.viewModelStore })
    }
    null, VMScope.Fragment, VMScope.Assem -> assemViewModelLazy(clazz, keyFactory, { this }, { viewModelStore })
}

/** The fragment's view model, its initial state passed through [argsAcceptor] first (the screen's arguments). */
inline fun <reified VM : AssemViewModel<S>, S : ViewState> Fragment.assemViewModel(
    noinline argsAcceptor: (S) -> S,
): Lazy<VM> = AssemVMLazy<S, VM>(
    { VM::class }, { "assem_" + VM::class.java.name }, { ViewModelBinder() }, { this }, { viewModelStore },
    { AssemViewModelFactory() }, argsAcceptor,
)

/**
 * The view model of [clazz] for this piece: with [VMScope.Activity] in its host activity's store,
 * shared with the activity's other pieces; with [VMScope.Fragment] in its host fragment's (the
 * activity's when it sits straight in one); by default in the piece's own store.
 */
inline fun <reified VM : AssemViewModel<*>> Assem.assemViewModel(
    clazz: KClass<VM> = VM::class,
    scope: VMScope? = null,
    noinline keyFactory: () -> String = { "assem_" + clazz.java.name },
): Lazy<VM> = when (scope) {
    VMScope.Activity -> assemViewModelLazy(clazz, keyFactory, { requireNotNull(activity) }, { requireNotNull(activity).viewModelStore })
    VMScope.Fragment -> assemViewModelLazy(clazz, keyFactory, { fragment ?: requireNotNull(activity) },
        { fragment?.viewModelStore ?: requireNotNull(activity).viewModelStore })
    is VMScope.Custom -> {
        val holder by lazy { scope.create(this) }
        assemViewModelLazy(clazz, keyFactory, { holder.lifecycleOwner }, { holder.viewModelStore })
    }
    null, VMScope.Assem -> assemViewModelLazy(clazz, keyFactory, { this }, { viewModelStore })
}

/**
 * The view model of [clazz] for a list cell: the one in the store of the fragment that hosts the
 * cell's list (of the activity, for a list straight in one), so the cell and its page share it;
 * with [VMScope.Activity] the one in the store of the activity the cell is shown in.
 */
inline fun <reified VM : AssemViewModel<*>> CellHost.assemViewModel(
    clazz: KClass<VM> = VM::class,
    scope: VMScope? = null,
    noinline keyFactory: () -> String = { "assem_" + clazz.java.name },
): Lazy<VM> = if (scope == VMScope.Activity) {
    assemViewModelLazy(clazz, keyFactory, { requireNotNull(context.findFragmentActivity()) },
        { requireNotNull(context.findFragmentActivity()).viewModelStore })
} else {
    assemViewModelLazy(clazz, keyFactory,
        { requireNotNull(getOwner()).let { it as? ComponentActivity ?: getFragmentForAssemVm(it) } },
        { requireNotNull(getOwner()).let { (it as? ComponentActivity)?.viewModelStore ?: getFragmentForAssemVm(it).viewModelStore } })
}


/**
 * The lazy behind every assemViewModel: the view model is made by [AssemViewModelFactory] in the
 * store [storeProducer] gives and handed a new state store holding its initial state.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : AssemViewModel<*>> assemViewModelLazy(
    clazz: KClass<VM>,
    keyFactory: () -> String,
    ownerProducer: () -> LifecycleOwner,
    storeProducer: () -> ViewModelStore,
): Lazy<VM> = AssemVMLazy<ViewState, AssemViewModel<ViewState>>(
    { clazz as KClass<AssemViewModel<ViewState>> },
    keyFactory,
    { ViewModelBinder() },
    ownerProducer,
    storeProducer,
    { AssemViewModelFactory() },
    { it },
) as Lazy<VM>
