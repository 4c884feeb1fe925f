// Stand-in for the privacy SDK's API invoker: each wrapped clipboard, permission-request or pixel-copy call is handed on to the plain Android call; the call token (its code point) is not read.
package invoker

import android.content.ClipData
import android.content.ClipDescription
import android.app.Activity
import android.app.Fragment
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.Window
import androidx.core.app.ActivityCompat
import codepoint.CodePointInfo

object ApiInvoker {
    @JvmStatic
    fun hasText(manager: android.text.ClipboardManager, token: CodePointInfo): Boolean = manager.hasText()

    @JvmStatic
    fun getText(manager: android.text.ClipboardManager, token: CodePointInfo): CharSequence? = manager.text

    @JvmStatic
    fun setText(manager: android.text.ClipboardManager, text: CharSequence, token: CodePointInfo) {
        manager.text = text
    }

    @JvmStatic
    fun hasPrimaryClip(manager: ClipboardManager, token: CodePointInfo): Boolean = manager.hasPrimaryClip()

    @JvmStatic
    fun getPrimaryClipDescription(manager: ClipboardManager, token: CodePointInfo): ClipDescription? = manager.primaryClipDescription

    @JvmStatic
    fun getPrimaryClip(manager: ClipboardManager, token: CodePointInfo): ClipData? = manager.primaryClip

    @JvmStatic
    fun setPrimaryClip(manager: ClipboardManager, clipData: ClipData, token: CodePointInfo) = manager.setPrimaryClip(clipData)

    @JvmStatic
    fun clearPrimaryClip(manager: ClipboardManager, token: CodePointInfo) = manager.clearPrimaryClip()

    @JvmStatic
    fun addPrimaryClipChangedListener(
        manager: ClipboardManager, listener: ClipboardManager.OnPrimaryClipChangedListener, token: CodePointInfo,
    ) = manager.addPrimaryClipChangedListener(listener)

    @JvmStatic
    fun removePrimaryClipChangedListener(
        manager: ClipboardManager, listener: ClipboardManager.OnPrimaryClipChangedListener, token: CodePointInfo,
    ) = manager.removePrimaryClipChangedListener(listener)

    @JvmStatic
    fun activityRequestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int, token: CodePointInfo) =
        activity.requestPermissions(permissions, requestCode)

    @JvmStatic
    fun activityCompatRequestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int, token: CodePointInfo) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    @JvmStatic
    fun fragmentRequestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int, token: CodePointInfo) =
        fragment.requestPermissions(permissions, requestCode)

    @JvmStatic
    fun supportFragmentRequestPermissions(
        fragment: androidx.fragment.app.Fragment, permissions: Array<String>, requestCode: Int, token: CodePointInfo,
    ) = fragment.requestPermissions(permissions, requestCode)

    @JvmStatic
    fun requestFromSurfaceView(
        source: SurfaceView, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler, token: CodePointInfo,
    ) = PixelCopy.request(source, dest, listener, thread)

    @JvmStatic
    fun requestFromSurfaceViewRect(
        source: SurfaceView, srcRect: Rect?, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler,
        token: CodePointInfo,
    ) = PixelCopy.request(source, srcRect, dest, listener, thread)

    @JvmStatic
    fun requestFromSurface(
        source: Surface, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler, token: CodePointInfo,
    ) = PixelCopy.request(source, dest, listener, thread)

    @JvmStatic
    fun requestFromSurfaceRect(
        source: Surface, srcRect: Rect?, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler,
        token: CodePointInfo,
    ) = PixelCopy.request(source, srcRect, dest, listener, thread)

    @JvmStatic
    fun requestFromWindow(
        source: Window, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler, token: CodePointInfo,
    ) = PixelCopy.request(source, dest, listener, thread)

    @JvmStatic
    fun requestFromWindowRect(
        source: Window, srcRect: Rect?, dest: Bitmap, listener: PixelCopy.OnPixelCopyFinishedListener, thread: Handler,
        token: CodePointInfo,
    ) = PixelCopy.request(source, srcRect, dest, listener, thread)
}
