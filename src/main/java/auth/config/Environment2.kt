/*
 * Two fixed environments, each carrying the integer saved in preferences.
 */
package auth.config

sealed class Environment2(val value: Int) {
    object DefaultEnv : Environment2(1)

    object AltEnv : Environment2(2)
}
