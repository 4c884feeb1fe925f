package maintab

import android.view.View

/**
 * Click listener that passes at most one click per interval to [onThrottledClick]; clicks
 * arriving sooner after the last passed one are dropped. Each instance keeps its own clock.
 */
abstract class ThrottledClickListener(private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS) :
    View.OnClickListener {

    private var lastClickTime = 0L

    abstract fun onThrottledClick(v: View)

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L || now - lastClickTime >= intervalMillis) {
            lastClickTime = now
            onThrottledClick(v)
        }
    }

    companion object {
        const val DEFAULT_INTERVAL_MILLIS = 300L
    }
}
