/*
 * Builds an AccountDeleteSettingConfig that holds only its built-in defaults.
 */
package app.accountdelete

class AccountDeleteSettingConfigProvider() {

    fun createDefaultConfig(): AccountDeleteSettingConfig {
        return AccountDeleteSettingConfig()
    }

}
