package callback

import com.bytedance.android.btm.impl.page.unknown.ImageOptions

/** Hears an unknown activity's page (one with no BTM page) pause and go. */
interface ActivityChainCallback {
    fun onPaused(info: ImageOptions)

    fun onDestroyed(info: ImageOptions)
}
