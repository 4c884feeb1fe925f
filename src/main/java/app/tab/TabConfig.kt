package app.tab

import androidx.fragment.app.Fragment

/**
 * What a tab shows: its name in the tab bar, the title and description above the pages while it is
 * selected, and the page fragment (a public no-argument class).
 */
data class TabConfig(
    val tabTitle: CharSequence,
    val inflationTitle: CharSequence,
    val description: CharSequence,
    val fragmentClass: Class<out Fragment>,
)
