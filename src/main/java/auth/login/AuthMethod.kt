/*
 * Lists the two login methods; LoginLauncher.launch stores the chosen one on the context,
 * defaulting to Native.
 */
package auth.login

enum class AuthMethod {
    Native,
    Webview,
}
