/*
 * Two fixed config kinds, each pairing a type name with a file name; fromType maps a name back to
 * its object.
 */
package config3

sealed class ConfigType private constructor(
    val type: String,
    val fileName: String
) {

    object GeneralType: ConfigType("General", "config-signed.json")

    object OrbuCodeType: ConfigType("OrbuCode", "config-orbucode-signed.json")

    companion object Factory {

        /**
         * Needs an exact, case-sensitive match on the type string, so "general" or any unknown
         * name gives null.
         */
        fun fromType(type: String): ConfigType? {
            return when(type) {
                GeneralType.type -> GeneralType
                OrbuCodeType.type -> OrbuCodeType
                else -> null
            }
        }
    }
}
