/*
 * Forwards a fragment's create and destroy lifecycle events to its host activity, but only when
 * that activity implements DialogFragmentStateListener. register only constructs the notifier;
 * init subscribes it to the fragment's lifecycle, which keeps it alive until onDestroy
 * unsubscribes it.
 */
package com.bytedance.i18n.android.magellan.basecomponent.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import dialog.DialogFragmentStateListener

class DialogFragmentStateNotifier private constructor(private val fragment: Fragment) : DefaultLifecycleObserver {

    companion object {
        fun register(fragment: Fragment) {
            DialogFragmentStateNotifier(fragment)
        }
    }

    init {
        fragment.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val parentActivity = fragment.activity
        if (parentActivity != null && parentActivity is DialogFragmentStateListener) {
            parentActivity.onDialogFragmentCreated(fragment)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val parentActivity = fragment.activity
        if (parentActivity != null && parentActivity is DialogFragmentStateListener) {
            parentActivity.onDialogFragmentDestroyed(fragment)
        }
        // Removing the observer after notifying drops the lifecycle's reference to this notifier.
        fragment.lifecycle.removeObserver(this)
    }

}
