package tab

import androidx.fragment.app.Fragment

/** The home tab's page: told when its tab is tapped again while it shows. */
interface HomeTabFragmentPlaceholder {
    fun onTabReselected(fragment: Fragment)
}
