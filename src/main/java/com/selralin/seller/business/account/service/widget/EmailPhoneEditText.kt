/*
 * A login field that accepts an email or a phone number and shows a country-code prefix button
 * only while the typed text is numeric. Each edit passes through updatePrefixVisibility, which
 * toggles the prefix and reports the mode, country and text to onFieldChangeListener. A pick from
 * the country picker goes through onCountryCodeChosen, which updates countryCode, notifies
 * listeners and re-runs that check.
 */
package com.selralin.seller.business.account.service.widget

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import app.account.input.AccountInputField
import app.account.input.bindClearButton
import app.account.input.NavBarHelper
import app.resources.ColorRes2
import app.resources4.LayoutIds
import com.selralin.seller.business.account.impl.R
import app.resources.ViewIds
import validation.InputRules
import com.selralin.seller.business.account.service.IAccountService
import kotlin.Function3
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setMargins
import com.bytedance.i18n.android.magellan.mux.tools.show
import app.account.country.CountryCode
import app.diagnostics.Ensure
import dimension.DimensionUtils
import app.registry.ServiceRegistry
open class EmailPhoneEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = ColorRes2.DEFAULT_STYLE
) : AccountInputField(context, attrs, defStyleAttr) {

    /**
     * Property initializers skip this setter, so init assigns the value again once the prefix
     * layout holding countryCodeText is inflated. The label joins countryCode2 and callingCode
     * with no separator.
     */
    var countryCode: CountryCode = CountryCode.getUserCountry()
        set(value) {
            field = value
            findViewById<MuxTextView>(ViewIds.countryCodeText)?.text =
                field.countryCode2 + field.callingCode
        }

    /**
     * A list with exactly one entry turns the picker off, with no arrow and a 16dp gap; any other
     * size, empty included, turns it on. The initial value does not pass through this setter.
     */
    var countryCodeList: List<CountryCode> = CountryCode.getAllCountryCodes()
        set(value) {
            field = value
            setCountryCodeSelectable(value.size != 1)
        }

    /**
     * Numeric input gets the calling code and a hyphen in front: calling code 44 and text
     * 7700900123 give 44-7700900123. Anything else, such as an email, is returned as typed.
     */
    val fullTextForSubmitLogin: String
        get() {
            val text = this.text.toString()
            return if (with(NavBarHelper) { text.isNumeric() }) {
                "${countryCode.callingCode}-$text"
            } else {
                text
            }
        }

    var onCountryCodeSelectedListener: ((CountryCode) -> Unit)? = null

    var onClickCountryCode: (() -> Unit)? = null

    /**
     * Receives whether the text is numeric, the current country code and the text, on every edit
     * and after every picker selection.
     */
    var onFieldChangeListener: Function3<Boolean, CountryCode, String, Unit>? = null

    /**
     * Only a calling code shared by exactly one country resolves to it. For zero or several
     * matches, a placeholder carrying just the calling code keeps the label and the submitted text
     * correct.
     */
    fun setCountryCodeByCallingCode(callingCode: String) {
        val countries = CountryCode.getCountriesByCallingCode(callingCode)
        countryCode = if (countries.size == 1) {
            countries[0]
        } else {
            CountryCode(0, "", "", callingCode)
        }
    }

    /**
     * An unknown region is reported through Ensure, and countryCode is left as it was.
     */
    fun setCountryCodeByRegionCode(regionCode: String) {
        val countryCode = CountryCode.findByRegionCode(regionCode)
        if (countryCode == null) {
            Ensure.ensureNotReachHere("CountryCode of $regionCode does not exist", true)
        } else {
            this.countryCode = countryCode
        }
    }

    /**
     * The arrow lookup is non-null asserted, so this needs the prefix layout inflated in init.
     * Both margins are dp values converted to pixels with the system display metrics.
     */
    fun setCountryCodeSelectable(selectable: Boolean) {
        binding.accountEditTextLeftBtn.isClickable = selectable
        if (selectable) {
            binding.accountEditTextLeftBtn.setMargins(
                right = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
                )
            )
            binding.accountEditTextLeftBtn.findViewById<View>(ViewIds.countryCodeArrow)!!.visibility = View.VISIBLE
        } else {
            binding.accountEditTextLeftBtn.setMargins(
                right = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
                )
            )
            binding.accountEditTextLeftBtn.findViewById<View>(ViewIds.countryCodeArrow)!!.visibility = View.GONE
        }
    }

    /**
     * Inflation must come before the countryCode assignment so the setter can find the label.
     */
    init {
        LayoutInflater.from(binding.accountEditTextLeftBtn.context)
            .inflate(LayoutIds.countryCodePrefix, binding.accountEditTextLeftBtn, true)
        binding.accountEditTextLeftBtn.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        countryCode = CountryCode.getUserCountry()
        input.hint = context.getString(R.string.account_email_phone_hint)
        inputRules = listOf(InputRules.accountInputRule())
        input.maxLines = 1
        input.setSingleLine()
        bindClearButton()
        // The view's context must be a FragmentActivity or the cast throws. onClickCountryCode
        // runs before the picker opens over a mutable copy of countryCodeList.
        setOnPrefixClickListener {
            onClickCountryCode?.invoke()
            ServiceRegistry.first(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).showCountryPicker(
                context = context as FragmentActivity,
                showCallCode = true,
                title = null,
                countryList = countryCodeList.toMutableList(),
                onCancel = {},
                onSelect = { onCountryCodeChosen(it) },
            )
        }
        // The prefix starts hidden; only the text watcher below reveals it.
        binding.accountEditTextLeftBtn.hide()
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updatePrefixVisibility(s.toString())
            }
        })
    }

    private fun onCountryCodeChosen(cc: CountryCode) {
        countryCode = cc
        onCountryCodeSelectedListener?.invoke(cc)
        // Re-running the check makes onFieldChangeListener report the newly picked country even
        // though the text is unchanged.
        updatePrefixVisibility(input.text.toString())
    }

    // The country code prefix is shown only while the input is numeric.
    private fun updatePrefixVisibility(text: String) {
        if (with(NavBarHelper) { text.isNumeric() }) {
            binding.accountEditTextLeftBtn.show()
            onFieldChangeListener?.invoke(true, countryCode, text)
        } else {
            binding.accountEditTextLeftBtn.hide()
            onFieldChangeListener?.invoke(false, countryCode, text)
        }
    }
}
