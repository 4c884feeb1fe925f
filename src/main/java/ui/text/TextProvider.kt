/*
 * Supplies a primary and a secondary display string, with companion functions giving a default for
 * each.
 */
package ui.text

interface TextProvider {

    val primaryText: String
    val secondaryText: String

    companion object TextProviderDefaults {
        fun defaultPrimaryText(textProvider: TextProvider) = ""
        fun defaultSecondaryText(textProvider: TextProvider) = ""
    }
}
