/*
 * Detaches drawables from ImageViews that outlive their hosting activity. scheduleLeakCheck keeps
 * only views that have a drawable and whose activity is already destroyed. It holds the view
 * through a weak reference and posts a check to a main-looper handler 5000 ms later. The delayed
 * check clears the image drawable and the background, then logs the view path. It does this only
 * if the view still exists, still has a drawable and is detached from any window.
 */
package app.image3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.image2.describeViewPath
import appcontext.AppContextHolder
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.common.utility.Logger
import java.lang.ref.WeakReference

object DrawableLeakCleaner {

    /**
     * Built on the main looper, so the delayed cleanup runs on the UI thread, where the view may
     * be changed.
     */
    private val handler = BPEATransmitHandler(Looper.getMainLooper())

    // Only views whose hosting activity is already destroyed are checked later.
    fun scheduleLeakCheck(imageView: ImageView) {
        val drawable = imageView.drawable

        if (drawable == null) {
            return
        }

        val context = imageView.context
        // A context that unwraps to no activity, or to an activity that is not destroyed, ends the
        // method without scheduling anything.
        val activity = findActivity(context)?.takeIf {
            it.isDestroyed
        }
        activity ?: return
        // The weak reference lets the view be collected during the wait; in that case the delayed
        // check finds null and returns.
        val imageViewRef = WeakReference(imageView)

        handler.postDelayed({
            cleanLeakedDrawable(
                imageViewRef,
                activity
            )
        },5000)
    }

    private fun cleanLeakedDrawable(
        imageViewRef: WeakReference<ImageView>,
        activity: Activity
    ) {
        val imageView = imageViewRef.get()

        if (imageView == null || imageView.drawable == null) {
            return
        } else if (!ViewCompat.isAttachedToWindow(imageView)) {
            // Any exception from clearing or logging is caught and logged rather than thrown on
            // the main thread.
            runCatching {
                clearImageDrawable(imageView)
                clearViewBackground(imageView)
                val resource = AppContextHolder.getContext().resources
                Logger.w("DrawableLeakCleaner", "drawable leak found on " + imageView.describeViewPath(resource))
            }.onFailure {
                Logger.e("DrawableLeakCleaner", it.message ?: "", it)
            }
        }
    }

    private fun clearViewBackground(view: View) {
        if (view.background != null) {
            // The callback is cleared before detaching, so the old background no longer points at
            // this view.
            view.background.callback = null
            view.background = null
        }
    }

    private fun clearImageDrawable(imageView: ImageView) {
        if (imageView.drawable != null) {
            imageView.drawable.callback = null
            imageView.setImageDrawable(null)
        }
    }

    /**
     * Walks baseContext links until it reaches an Activity, or returns null at the first context
     * that is not a ContextWrapper.
     */
    private fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }
}
