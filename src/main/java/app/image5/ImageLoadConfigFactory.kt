/*
 * Builds an ImageLoadConfig whose explicit values equal the data class defaults.
 */
package app.image5

class ImageLoadConfigFactory {

    fun createDefaultConfig() : ImageLoadConfig {
        return ImageLoadConfig(
            ioThreadCount = 2,
            imageLoadEventSample = 1.0f,
        )
    }
}
