/*
 * A dialog fragment that lists calling-code entries and reports either a tapped entry or a cancel
 * through callbacks. The companion's show creates the fragment, writes the flag, list, title and
 * both callbacks into its fields, then shows it under TAG. onCreateDialog builds one text row per
 * entry in list order, so a tapped row's index maps straight back to its entry. These values live
 * in plain fields, not in the fragment's arguments, so a fragment that Android recreates starts
 * from the defaults: an empty list and callbacks that do nothing.
 */
package com.selralin.seller.business.account.impl.business.region

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.account.country.CountryCode

/**
 * Picks one entry of a calling-code list: each row shows the country name, and its calling code
 * when asked to. A pick is handed to onSelectCallingCode; closing without a pick calls onDismiss.
 */
class CallingCodePickerFragment : DialogFragment() {
    private var showCallingCode = true
    private var countryCodes: List<CountryCode> = emptyList()
    private var titleText: String? = null
    private var onSelect: (CountryCode) -> Unit = {}
    private var onDismiss: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rows = countryCodes.map {
            // An empty countryName falls back to the string resource nameRes; with showCallingCode
            // on, a row reads the name, a space, then the calling code.
            val name = it.countryName.ifEmpty { getString(it.nameRes) }
            if (showCallingCode) "$name ${it.callingCode}" else name
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(titleText)
            .setItems(rows.toTypedArray()) { _, which -> onSelect(countryCodes[which]) }
            .create()
    }

    /**
     * Only a cancel, such as Back or a tap outside, reaches onDismiss; a row tap dismisses the
     * dialog without cancelling it, so a pick does not also call onDismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismiss()
    }

    companion object {
        private const val TAG = "CallingCodePickerFragment"

        fun show(
            activity: FragmentActivity,
            isShowCallingCodeText: Boolean,
            countryCodes: List<CountryCode>,
            titleText: String?,
            onSelectCallingCode: (CountryCode) -> Unit,
            onDismiss: () -> Unit
        ) {
            CallingCodePickerFragment().apply {
                showCallingCode = isShowCallingCodeText
                this.countryCodes = countryCodes
                this.titleText = titleText
                onSelect = onSelectCallingCode
                this.onDismiss = onDismiss
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
