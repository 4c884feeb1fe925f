package media

/** A page's x.chooseMedia request: where from (album or camera), which camera, the media types wanted and how many. */
class ChooseMediaParams(
    private val sourceType: String,
    private val cameraType: String,
    private val mediaTypes: List<String>,
    private val maxCount: Int
) {
    fun sourceType(): String = sourceType

    fun cameraType(): String = cameraType

    fun mediaTypes(): List<String> = mediaTypes

    fun maxCount(): Int = maxCount
}
