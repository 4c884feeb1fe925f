/*
 * Returns an ImageConfig built from constructor defaults, so both flags are true.
 */
package media.config

class ImageConfigProvider {
    fun createDefault(): ImageConfig = ImageConfig()
}
