/*
 * Watches a fragment's view lifecycle owner and passes its view to
 * FragmentFilter.onFragmentViewCreated once a view exists.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.settings.BtmSettings

class FragmentFilterObserveViewClosure4 internal constructor(private val fragment: Fragment) :
    Observer<LifecycleOwner?> {
    override fun onChanged(owner: LifecycleOwner?) {
        // In mode 0 a null owner still detaches the observer; other modes keep listening.
        if (owner == null) {
            // mode 0: observe only once
            if (BtmSettings.settings.config().viewObserveMode() == 0) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(this)
            }
            return
        }
        // A non-null owner with no view returns without detaching, so a later emission is still
        // handled.
        if (fragment.view == null) return
        val view = fragment.view!!
        FragmentFilter.onFragmentViewCreated(fragment, view)
        // Any other mode stays attached and reports each new view.
        if (BtmSettings.settings.config().viewObserveMode() == 0) {
            fragment.viewLifecycleOwnerLiveData.removeObserver(this)
        }
    }
}
