package fragments

import androidx.fragment.app.Fragment

/** Told when a fragment attaches to or detaches from its host; both do nothing unless overridden. */
interface FragmentCallbacks {
    fun onFragmentAttached(fragment: Fragment) {}

    fun onFragmentDetached(fragment: Fragment) {}
}
