package com.quadador.i18n.library.eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** Hears the app-wide events of type [T] (posted under the class name) while this owner is at least [state]. */
internal inline fun <reified T : Any> LifecycleOwner.subscribeEvent(
    state: Lifecycle.State = Lifecycle.State.CREATED,
    noinline onReceived: (T) -> Unit
): Job = ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
    .observeEvent(this, T::class.java.name, state, Dispatchers.Main.immediate, false, onReceived)
