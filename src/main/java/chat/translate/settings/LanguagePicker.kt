/*
 * Shows a language choice dialog built from a list of translation languages and passes the user's
 * pick to a callback.
 */
package chat.translate.settings

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.res.StringResources
import picker.LanguageDialog
import picker.PickerItem
import translation2.TranslationLanguage

object LanguagePicker {

    fun show(
        activity: Activity?,
        titleRes: Int,
        selectedLanguage: TranslationLanguage?,
        sources: List<TranslationLanguage>?,
        onSelect: (TranslationLanguage) -> Unit
    ): TranslationLanguage? {
        // Nothing is shown unless the activity can host fragments and at least one language is
        // offered, so a null or empty list quietly does nothing.
        if (activity is FragmentActivity && !sources.isNullOrEmpty()) {
            // Each item is highlighted according to its selectable flag, and onSelect receives a
            // language rebuilt from the picked item's name and iso only.
            LanguageDialog(
                activity = activity,
                canSlideToDismiss = false,
                title = activity.getString(titleRes),
                subtitle = activity.getString(StringResources.languagePickerSubtitle),
                items = sources.map { PickerItem(it.name, it.iso, highlighted = it.selectable) },
                selectedItem = selectedLanguage?.let { PickerItem(it.name, it.iso) },
                onSelected = { onSelect(TranslationLanguage(name = it.name, iso = it.iso)) }
            ).show(activity.supportFragmentManager)
        }
        // The result is always null, so the chosen language reaches the caller only through
        // onSelect.
        return null
    }
}
