/*
 * Carries the nullable tag and subTag that PlayerController adds to click events.
 */
package video.player

class PlayerParams(val tag: String?, val subTag: String?)
