package monitor

import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.WeakHashMap
import lifecycle.FragmentCallbacks

/** Measures how long each fragment takes from its creation to its first resume, and logs it. */
class FragmentMonitor : FragmentCallbacks() {
    private val createdAt = WeakHashMap<Fragment, Long>()

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
        createdAt[f] = SystemClock.elapsedRealtime()
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val start = createdAt.remove(f) ?: return
        Log.i("FragmentMonitor", "${f.javaClass.simpleName} shown in ${SystemClock.elapsedRealtime() - start} ms")
    }
}
