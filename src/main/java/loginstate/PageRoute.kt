package loginstate

import androidx.fragment.app.Fragment

/** A page fragment for a page container, and whether showing it adds a back-stack entry. */
class PageRoute(val fragment: Fragment, val backStack: Boolean) {

    fun fragment(): Fragment = fragment

    fun shouldAddToBackStack(): Boolean = backStack
}
