// Stand-in for the in-house Fresco fork's lazy size attach: a view's controller is built once the view has a size.
package com.facebook.drawee.view

import android.view.View
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** Resizes [request] to [view]'s measured size, hands it to [builder] and sets the built controller on the view. */
class e_2(
    private val request: ImageRequestBuilder?,
    private val builder: PipelineDraweeControllerBuilder,
    private val view: DraweeView<*>
) {
    internal fun attach() {
        if (view.width > 0 && view.height > 0) {
            bind()
            return
        }
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (v.width <= 0 || v.height <= 0) return
                v.removeOnLayoutChangeListener(this)
                bind()
            }
        })
    }

    private fun bind() {
        request?.let {
            it.setResizeOptions(ResizeOptions(view.width, view.height))
            builder.setImageRequest(it.build())
        }
        view.controller = builder.build()
    }
}

/** Builds the view's controller through [attach] now if the view is measured, else on its first sized layout. */
fun DraweeView<*>.setLazySizeAttach(attach: e_2) = attach.attach()
