package player.screen

/**
 * Bright info holds **lux**, **brightness**, **auto** status
 */
internal data class BrightInfo(
    val lux: Float = -1F,
    val brightness: Int = -1,
    val autoBrightness: Int = -1
) {

    /**
     * Check if this bright info is valid
     */
    fun isValid() = !(lux < 0) && brightness >= 0 && autoBrightness >= 0

}
