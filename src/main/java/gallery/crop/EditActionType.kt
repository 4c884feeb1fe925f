package gallery.crop

/**
 * Kinds of edit action, each with a fixed integer value.
 */
enum class EditActionType(val value: Int) {
    REMOVE_BG(1),
    CROP(2)
}
