/*
 * Image listener whose final-image and failure callbacks have empty bodies, so loads using it take
 * no action on success or failure.
 */
package com.selralin.seller.business.outreach.impl.ui.popup

import android.graphics.drawable.Animatable
import android.net.Uri
import app.image3.NoOpImageListener
import com.facebook.imagepipeline.image.ImageInfo

internal class NoOpControllerListener : NoOpImageListener() {
    override fun onFinalImageSet(
        uri: Uri?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
    }

    override fun onFailure(
        uri: Uri?,
        throwable: Throwable?
    ) {
    }
}
