package video.stats

import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import seller.data.livestream.Video

/**
 * A simple singleton to format the count into the K/M/B format.
 */
object CountFormatter {
    /**
     *
     * Formats the given count into K/M/B format.
     * @param count The count to be formatted.
     * @return The formatted count in string form.
     */
    fun formatCount(count: Long): String {
        return when {
            // Boundaries are inclusive, so 1000 stays "1000" and 1500 becomes "1.5K"; 1,000,000
            // prints as "1000.0K".
            count <= 1_000 -> count.toString()
            count <= 1_000_000 -> "%.1fK".format(count / 1_000f)
            count <= 1_000_000_000 -> "%.1fM".format(count / 1_000_000f)
            else -> "%.1fB".format(count / 1_000_000_000f)
        }
    }

    /**
     * Binds the dynamic cover images of [video] onto the [FrescoImageView] receiver, falling back to the
     * cover url when there are no dynamic cover images. Extra configurations can be applied by the
     * [builder] function; auto-play and the image urls are set after it runs.
     * @param video The video from which the image urls are fetched.
     * @param builder Additional configurations.
     */
    fun FrescoImageView.bindVideoImages(
        video: Video,
        builder: (ImageOptions.Builder.() -> Unit)?
    ) {
        // An empty dynamic cover list counts as absent; a missing cover url falls back to a single
        // empty url.
        val imageUrls = video.dynamicCover?.urlList?.takeIf(List<String>::isNotEmpty)
            ?: listOf(video.coverUrl ?: "")
        // Auto-play and urls are set after the caller's builder runs, so the builder cannot
        // override them.
        loadWithOptions(ImageOptions.Builder().apply {
            builder?.invoke(this)
            isAutoPlay = true
            urls(imageUrls)
        }.build())
    }
}
