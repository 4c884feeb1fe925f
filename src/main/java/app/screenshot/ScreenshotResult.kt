/*
 * Output of FastScreenshot.capture; bitmap stays null when allocation failed.
 */
package app.screenshot

import android.graphics.Bitmap

class ScreenshotResult {

    //-1：默认 1：复用缓存 2：需要新建bitmap
    var status: Int = -1
    var bitmap: Bitmap? = null
}
