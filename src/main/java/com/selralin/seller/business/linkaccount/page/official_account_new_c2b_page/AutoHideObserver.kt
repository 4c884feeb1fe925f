/*
 * Ties the callback's registration to a lifecycle: on ON_CREATE it puts the dialog fragment's
 * activity fragment manager into the shared reference and registers the callback there, and on
 * ON_DESTROY it unregisters from whatever manager that reference holds. All three lateinit fields
 * must be set before the first event arrives.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class AutoHideObserver : LifecycleEventObserver {
    lateinit var callback: AutoHideFragmentCallback
    lateinit var dialogFragment: DialogFragment
    lateinit var fragmentManagerRef: Ref.ObjectRef<FragmentManager?>

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val fragmentManagerRef: Ref.ObjectRef<FragmentManager?>
        val value: FragmentManager?
        if (event == Lifecycle.Event.ON_CREATE) {
            fragmentManagerRef = this.fragmentManagerRef
            value = dialogFragment.activity?.supportFragmentManager
            fragmentManagerRef.element = value
            // false limits the callback to this manager's own fragments, not nested child
            // managers; a null activity leaves the reference null, registers nothing and makes
            // ON_DESTROY a no-op.
            value?.registerFragmentLifecycleCallbacks(callback, false)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.fragmentManagerRef.element?.unregisterFragmentLifecycleCallbacks(
                callback
            )
        }
    }
}
