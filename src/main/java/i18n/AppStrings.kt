package i18n

import app.agreement.getString
import app.agreement.ResourceIds

/** The app's texts that screens read by name, in the app's current language. */
object AppStrings {
    fun addressSuggestionTitle(): CharSequence = getString(ResourceIds.addressSuggestionTitle)

    fun addressSavedMessage(): CharSequence = getString(ResourceIds.addressSavedMessage)
}
