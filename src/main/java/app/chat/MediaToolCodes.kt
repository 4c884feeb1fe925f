package app.chat

/**
 * Codes are read from ChatToolType, so renumbering there carries over. VIDEO is not counted as
 * media here.
 */
object MediaToolCodes {
    // Tool codes that represent media (image or camera) in chat tools
    val mediaToolCodes: List<Int> = listOf(ChatToolType.IMAGE.code, ChatToolType.CAMERA.code)
}
