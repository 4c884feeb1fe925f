/*
 * Voice providers coded 0 for TTS and 1 for TOKO.
 */
package app.chat.model2

enum class VoiceProvider(private val value: Int) {
    TTS(0),
    TOKO(1);
}
