/*
 * Callbacks for a fragment being shown or hidden; both default to doing nothing.
 */
package app.fragment

import androidx.fragment.app.Fragment

interface FragmentVisibilityListener {
  fun onFragmentShown(fragment: Fragment) { }
  fun onFragmentHidden(fragment: Fragment) { }
}
