/*
 * Callback that, when invoked, has the fragment's view model copy its current URL through
 * refreshSongs.
 */
package com.selralin.seller.business.entry

internal class SongsTabRefreshSongs(
    private val fragment: SongsTabFragment
) : () -> Unit {
    fun refreshSongs() {
        SongsTabFragment.viewModelOf(fragment).copyCurrentUrl()
    }

    override fun invoke() {
        refreshSongs()
    }
}
