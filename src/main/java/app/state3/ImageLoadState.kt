/*
 * Tracks whether an image is not yet loaded, failed, or loaded.
 */
package app.state3

enum class ImageLoadState {
    INIT, LOAD_ERROR, SUCCESS
}
