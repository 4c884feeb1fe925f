// Stand-in for the gallery core SDK's initializer: keeps the application context that the gallery runs with.
package gallerycore

import android.content.Context

object GalleryInitializer {
    /** The application context handed in at init; null until the gallery is initialised. */
    @Volatile
    var context: Context? = null
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
