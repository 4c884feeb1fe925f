/*
 * Lists the three kinds of session a SessionRecord can be typed as.
 */
package runtime.session

enum class SessionType {
    LYNX,
    NATIVE,
    WEB
}
