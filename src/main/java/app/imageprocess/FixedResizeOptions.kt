package app.imageprocess

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import com.facebook.imagepipeline.request.BasePostprocessor

/** Tints a decoded image with [color], keeping its alpha. */
class FixedResizeOptions(private val color: Int) : BasePostprocessor() {
    override fun process(bitmap: Bitmap) {
        Canvas(bitmap).drawColor(color, PorterDuff.Mode.SRC_IN)
    }

    override fun getName(): String = "FixedResizeOptions#$color"
}
