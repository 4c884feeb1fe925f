package fragmentdispatch

import androidx.fragment.app.Fragment

/** A host that a page's fragment is handed to; by default it keeps nothing. */
interface FragmentDispatcher {
    fun dispatchFragment(pageFragment: Fragment) {}
}
