package i18n

import android.content.Context
import app.agreement.getString
import app.agreement.ResourceIds

/** The app's texts that screens read by name, in the app's current language. */
object AppStrings {
    fun addressSuggestionTitle(): CharSequence = getString(ResourceIds.addressSuggestionTitle)

    fun addressSavedMessage(): CharSequence = getString(ResourceIds.addressSavedMessage)

    fun commonErrorText(): CharSequence = getString(ResourceIds.commonErrorText)

    /** The saved-reply editor's notice that the shortcut is longer than [maxLength] characters. */
    fun shortcutLimitText(context: Context, maxLength: String): CharSequence =
        context.getString(ResourceIds.shortcutLimitText, maxLength)

    fun successText(): CharSequence = getString(ResourceIds.successText)

    fun failureText(): CharSequence = getString(ResourceIds.failureText)

    fun logoSettingTitle(): CharSequence = getString(ResourceIds.logoSettingTitle)

    /** How many of the allowed shop name changes ([limit]) were used ([changedCount]). */
    fun shopNameModifyLimit(context: Context, changedCount: String, limit: String): CharSequence =
        context.getString(ResourceIds.shopNameModifyLimit, changedCount, limit)

    /** The linked-account status tags. */
    fun semiBoundTag(): CharSequence = getString(ResourceIds.semiBoundTag)

    fun failedTag(): CharSequence = getString(ResourceIds.failedTag)

    fun updateAccountTip(): CharSequence = getString(ResourceIds.updateAccountTip)

    fun updateAccountAction(): CharSequence = getString(ResourceIds.updateAccountAction)

    fun emptySongsText(): CharSequence = getString(ResourceIds.emptySongsText)

    /** The video feed's note under its last video. */
    fun bottomTips(): CharSequence = getString(ResourceIds.bottomTips)
}
