/*
 * Declares an observer that is handed a VScope on attach and on detach.
 */
package tiktok.communication

import app.scope2.VScope

interface ScopeObserver {
    fun onAttach(vScope: VScope)
    fun onDetach(vScope: VScope)
}
