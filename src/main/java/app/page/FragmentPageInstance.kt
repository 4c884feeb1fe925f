/*
 * Fixes the generic page-instance base to a Fragment, using the same defaults as BtmPageInstance:
 * auto on, singleton and reuse off, and no source token. Calling toPageInstance then wraps the
 * fragment weakly.
 */
package app.page

import androidx.fragment.app.Fragment

data class FragmentPageInstance(
        private val page: Fragment,
        private val btm: String = "",
        private val auto: Boolean = true,
        private val singleton: Boolean = false,
        private val reuse: Boolean = false,
        private val sourceBtmToken: String? = null,
        private val ignoreSystemFirstResume: Boolean = false,
) : PageInstanceBase<Fragment>(page, btm, auto, singleton, reuse, sourceBtmToken, ignoreSystemFirstResume) {

}
