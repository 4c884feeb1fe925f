package ixrerex.camerax

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import java.lang.ref.WeakReference

/**
 * The camera's on-screen part that the CameraX manager drives: the preview it adds to the scan
 * view, and the overlay shown over it.
 */
interface PlatformType {
    var viewReference: WeakReference<PreviewView>?
    var overlayReference: WeakReference<View>?

    /** Adds the preview to [scanView]; [focusCallback] hears the taps that ask for focus. */
    fun attach(context: Context, scanView: ViewGroup, focusCallback: View.OnTouchListener)

    /** Removes the views before the use cases are bound again. */
    fun clearViews()

    /** Drops what [attach] set up. */
    fun reset()

    /** Lays the preview out again once the camera is bound. */
    fun update(context: WeakReference<Context>?)

    fun onError()

    fun onCameraState(isOpen: Boolean)
}
