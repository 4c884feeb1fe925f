package image

import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The app's handle on the image pipeline that its drawee controllers load through: clear drops the
 * decoded images the pipeline holds in memory (nothing is held before the pipeline is set up).
 */
class DraweeControllerProvider private constructor() {
    fun clear() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }

    companion object {
        private val instance = DraweeControllerProvider()

        @JvmStatic
        fun getInstance(): DraweeControllerProvider = instance
    }
}
