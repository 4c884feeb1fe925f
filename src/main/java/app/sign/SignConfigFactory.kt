/*
 * Creates a SignConfig with every field at its declared default.
 */
package app.sign

class SignConfigFactory {
    fun createDefault(): SignConfig {
        return SignConfig()
    }
}
