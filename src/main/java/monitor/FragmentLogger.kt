/*
 * Writes one info log line, under the tag FragmentLogger, for each fragment that is created,
 * resumed, paused or destroyed; other lifecycle steps pass unlogged.
 */
package monitor

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import lifecycle.FragmentCallbacks

/** Logs each main step of a fragment's lifecycle with its class and instance. */
class FragmentLogger : FragmentCallbacks() {
    private fun log(f: Fragment, step: String) {
        // The hash code after the class name tells apart instances of the same fragment class.
        Log.i("FragmentLogger", "${f.javaClass.simpleName}@${f.hashCode()} $step")
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) = log(f, "created")

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = log(f, "resumed")

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) = log(f, "paused")

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) = log(f, "destroyed")
}
