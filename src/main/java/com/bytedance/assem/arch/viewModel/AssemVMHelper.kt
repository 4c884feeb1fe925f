package com.bytedance.assem.arch.viewModel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.bindings.ViewModelBinder
import app.scope2.ScopeFactory
import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions
import kotlin.reflect.KClass

/**
 * The parts an [AssemVMLazy] is built from for a view model that an activity, a fragment or a
 * piece (the owner) asks for: the class to make, the state store it is handed, and where it lives,
 * that is the owner's store, or with useActivity its activity's, with that host's hierarchy data,
 * services and scope.
 */
object AssemVMHelper {
    /** [clazz], or for a piece the class its viewModelMap puts in its place. */
    @JvmStatic
    fun <VM : AssemViewModel<*>> viewModelClass(owner: LifecycleOwner, clazz: KClass<VM>): () -> KClass<VM> = {
        @Suppress("UNCHECKED_CAST")
        ((owner as? Assem)?.viewModelMap?.get(clazz) as KClass<VM>?) ?: clazz
    }

    @JvmStatic
    fun <S : ViewState> defaultArguments(): () -> StateStore<S> = { ViewModelBinder() }

    private fun activityOf(owner: LifecycleOwner): FragmentActivity =
        requireNotNull(AssemExtensions.findActivity(owner)) { "$owner is in no activity" }

    private fun hostOf(owner: LifecycleOwner, useActivity: Boolean): LifecycleOwner =
        if (useActivity) activityOf(owner) else owner

    @JvmStatic
    @JvmOverloads
    fun ownerProducer(owner: LifecycleOwner, useActivity: Boolean = false): () -> LifecycleOwner = {
        hostOf(owner, useActivity)
    }

    @JvmStatic
    @JvmOverloads
    fun storeProducer(owner: LifecycleOwner, useActivity: Boolean = false): () -> ViewModelStore = {
        (hostOf(owner, useActivity) as ViewModelStoreOwner).viewModelStore
    }

    /** The host's hierarchy data; a piece reads that of the owner it is attached to. */
    @JvmStatic
    fun componentProducer(owner: LifecycleOwner, useActivity: Boolean): () -> AssemblerComponent = {
        when (val host = hostOf(owner, useActivity)) {
            is Assem -> host.supervisor.dataStore()
            else -> Assembler.of(activityOf(owner)).componentOf(host)
        }
    }

    /** The host's hierarchy services; a piece reads those of the owner it is attached to. */
    @JvmStatic
    fun providerProducer(owner: LifecycleOwner, useActivity: Boolean): () -> AssemComponentProvider = {
        when (val host = hostOf(owner, useActivity)) {
            is Assem -> host.supervisor.serviceStore()
            else -> Assembler.of(activityOf(owner)).providerOf(host)
        }
    }

    @JvmStatic
    fun scopeProducer(owner: LifecycleOwner, useActivity: Boolean): () -> VScope = {
        when (val host = hostOf(owner, useActivity)) {
            is Assem -> ScopeResolver.assemScope(host)
            is Fragment -> ScopeFactory.forFragment(host)
            else -> ScopeFactory.forActivity(activityOf(owner))
        }
    }
}
