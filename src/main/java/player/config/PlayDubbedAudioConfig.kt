/*
 * Holds dubbed-audio playback flags and two optional language codes, all defaulting to off or
 * null.
 */
package player.config

data class PlayDubbedAudioConfig(
    val enableDubbedAudio: Boolean = false,

    val shouldPlayTranslatedAudio: Boolean = false,

    val translationTargetLanguageCode: String? = null,

    val originalCaptionLanguageCode: String? = null
)
