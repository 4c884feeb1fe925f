/*
 * Declares hooks for restoring state, starting, stopping, saving state and destroying. Only the
 * restore hook accepts a null bundle.
 */
package com.ss.android.ugc.aweme

import android.os.Bundle

interface SAFLifecycleListener {

    fun onRestoreState(savedInstanceState: Bundle?)

    fun onStart()

    fun onStopped()

    fun onSaveState(outState: Bundle)

    fun onDestroy()

}
