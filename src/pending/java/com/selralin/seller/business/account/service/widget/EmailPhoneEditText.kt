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
import app.account.input.ClearButtonHelper
import app.account.input.NavBarHelper
import app.resource.ids.AttrIds
import app.resources4.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds
import validation.InputRules
import com.selralin.seller.business.account.service.IAccountService
import kotlin.Function3 as ActivityResultCallback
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
    defStyleAttr: Int = AttrIds.emailPhoneEditTextStyle
) : AccountInputField(context, attrs, defStyleAttr) {

    /**
     * The setter rewrites the prefix label; it runs again in init, once the prefix layout exists,
     * because the label view is not inflated when the initializer runs.
     */
    var countryCode: CountryCode = CountryCode.userCountry
        set(value) {
            field = value
            findViewById<MuxTextView>(ViewIds.countryCodeText)?.text =
                field.countryCode2 + field.callingCode
        }

    var countryCodeList: List<CountryCode> = CountryCode.allCountryCodes
        set(value) {
            field = value
            // One allowed country leaves nothing to pick, so the prefix stops being clickable and
            // its arrow is hidden; an empty list keeps it selectable.
            setCountryCodeSelectable(value.size != 1)
        }

    val fullTextForSubmitLogin: String
        get() {
            val text = this.text.toString()
            // Only all-digit input is sent with the dialing code, as "<callingCode>-<text>";
            // anything else goes out unchanged, as an email would.
            return if (NavBarHelper.isNumeric(text)) {
                "${countryCode.callingCode}-$text"
            } else {
                text
            }
        }

    var onCountryCodeSelectedListener: ((CountryCode) -> Unit)? = null

    var onClickCountryCode: (() -> Unit)? = null

    var onFieldChangeListener: ActivityResultCallback<Boolean, CountryCode, String, Unit>? = null

    fun setCountryCodeByCallingCode(callingCode: String) {
        val countries = CountryCode.getCountriesByCallingCode(callingCode)
        // A calling code shared by several countries, or matching none, yields a code carrying
        // only the calling code, with empty names.
        countryCode = if (countries.size == 1) {
            countries[0]
        } else {
            CountryCode(0, "", "", callingCode)
        }
    }

    fun setCountryCodeByRegionCode(regionCode: String) {
        val countryCode = CountryCode.findByRegionCode(regionCode)
        if (countryCode == null) {
            // An unknown region leaves the current country code as it was.
            Ensure.ensureNotReachHere("CountryCode of $regionCode does not exist", true)
        } else {
            this.countryCode = countryCode
        }
    }

    fun setCountryCodeSelectable(selectable: Boolean) {
        binding.inputPrefix.isClickable = selectable
        if (selectable) {
            // With the arrow shown, 4dp separates the prefix from the text; without it, 16dp.
            binding.inputPrefix.setMargins(
                rightMargin = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)
                )
            )
            binding.inputPrefix.findViewById<View>(ViewIds.countryCodeArrow).visibility = View.VISIBLE
        } else {
            binding.inputPrefix.setMargins(
                rightMargin = DimensionUtils.roundToPx(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
                )
            )
            binding.inputPrefix.findViewById<View>(ViewIds.countryCodeArrow).visibility = View.GONE
        }
    }

    init {
        LayoutInflater.from(binding.inputPrefix.context)
            .inflate(LayoutIds.countryCodePrefix, binding.inputPrefix, true)
        // The prefix fills the field's height so its whole area takes taps.
        binding.inputPrefix.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        countryCode = CountryCode.userCountry
        input.hint = context.getString(ResourceIds.emailPhoneHint)
        setInputRules(listOf(InputRule.defaultRule(), InputRules.accountInputRule()))
        binding.editText.maxLines = 1
        binding.editText.setSingleLine()
        ClearButtonHelper.setup(this)
        setOnPrefixClickListener {
            onClickCountryCode?.invoke()
            // The picker needs a FragmentActivity; hosting this view in any other context fails on
            // the cast.
            ServiceRegistry.first(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).showCountryCodePicker(
                context = context as FragmentActivity,
                showDialCode = true,
                countryCodeList = countryCodeList,
                onClose = { onCountryCodeChosen(it) },
            )
        }
        // The prefix starts hidden; the watcher shows it once the text turns numeric.
        binding.inputPrefix.hide()
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updatePrefixVisibility(s.toString())
            }
        })
    }

    /**
     * Visibility is recomputed after a pick so onFieldChangeListener also reports the new country
     * for the current text.
     */
    private fun onCountryCodeChosen(cc: CountryCode) {
        countryCode = cc
        onCountryCodeSelectedListener?.invoke(cc)
        updatePrefixVisibility(input.text.toString())
    }

    // The country code prefix is shown only while the input is numeric.
    private fun updatePrefixVisibility(text: String) {
        // Every text change fires onFieldChangeListener, with true when the text is numeric and
        // false otherwise.
        if (NavBarHelper.isNumeric(text)) {
            binding.inputPrefix.show()
            onFieldChangeListener?.invoke(true, countryCode, text)
        } else {
            binding.inputPrefix.hide()
            onFieldChangeListener?.invoke(false, countryCode, text)
        }
    }
}
