package player.screen

/**
 * Brightness record holds **render** and **playEnd** info of one video
 */
internal class BrightnessRecord(val renderInfo: BrightInfo?, var playEndInfo: BrightInfo?) {

    /**
     * Check if both renderInfo and playEndInfo are present, valid and share the same auto-brightness mode
     */
    fun isComplete() = renderInfo?.let { renderInfo ->
        playEndInfo?.let { playEndInfo ->
            renderInfo.autoBrightness == playEndInfo.autoBrightness &&
                    renderInfo.isValid() && playEndInfo.isValid()
        }
    } ?: false

}
