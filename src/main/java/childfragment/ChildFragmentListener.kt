package childfragment

import androidx.fragment.app.Fragment

/** A page told when the child fragment shown inside it changes; it may hand the call on. */
interface ChildFragmentListener {
    fun onChildFragmentChanged(fragment: Fragment) {}
}
