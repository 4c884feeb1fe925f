/*
 * Callback told when simulated audio focus is gained or lost, with a self-compete flag.
 */
package app.audiofocus

interface AudioFocusListener {
  fun onAudioFocusChange(hasFocus: Boolean, isFromSelfCompete: Boolean)
}
