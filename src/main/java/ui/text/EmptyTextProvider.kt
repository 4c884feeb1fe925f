/*
 * TextProvider whose two properties both come from the companion's default functions.
 */
package ui.text

class EmptyTextProvider : TextProvider {
    override val primaryText: String
        get() = TextProvider.defaultSecondaryText(this)

    override val secondaryText: String
        get() = TextProvider.defaultPrimaryText(this)
}
