/*
 * Verify modes whose integer codes fill the settings' mode fields.
 */
package lynx.verify

enum class VerifyMode(val code: Int) {
    NONE(0),
    ONLY_REPORT(1),
    VERIFY(2)
}
