/*
 * A phone-number field whose prefix button always shows the selected calling code and opens the
 * account service's country picker when tapped. countryCode drives the label, countryCodeList
 * feeds the picker and decides whether the picker can be opened, and fullPhone joins the code and
 * the number for submission.
 */
package com.selralin.seller.business.account.service.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selralin.seller.business.account.service.IAccountService
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import app.account.country.CountryCode
import app.diagnostics.Ensure
import app.resource.ids.AttrIds
import app.resources4.LayoutIds
import app.resources.ViewIds
import app.registry.ServiceRegistry
import shapes.CornerShape

open class PhoneInputEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.phoneInputEditTextStyle
) : MuxEditTextField(context, attrs, defStyleAttr) {
    /**
     * Property initializers skip this setter, so init reassigns the value after inflating the
     * prefix layout that holds countryCodeText. Only the calling code is displayed.
     */
    var countryCode: CountryCode = CountryCode.getUserCountry()
        set(value) {
            field = value
            findViewById<MuxTextView>(ViewIds.countryCodeText)?.text = field.callingCode
        }

    /**
     * A list with exactly one entry makes the prefix unclickable and hides its arrow. The initial
     * value does not go through this setter.
     */
    var countryCodeList: List<CountryCode> = CountryCode.getAllCountryCodes()
        set(value) {
            field = value
            setCountryCodeSelectable(value.size != 1)
        }

    /**
     * The calling code is always prepended, even to empty text: calling code 44 and number
     * 7700900123 give 44-7700900123, and empty input gives 44-.
     */
    val fullPhone: String
        get() = "${countryCode.callingCode}-${binding.editText.text}"

    var onCountryCodeSelectedListener: ((CountryCode) -> Unit)? = null

    var onClickCountryCode: (() -> Unit)? = null

    /**
     * If zero or several countries share the calling code, a placeholder holding only that calling
     * code is used.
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
     * An unknown region is reported through Ensure, and the current code is kept.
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
     * Unlike the email/phone field, margins are not changed here.
     */
    fun setCountryCodeSelectable(selectable: Boolean) {
        binding.inputPrefix.isClickable = selectable
        if (selectable) {
            binding.inputPrefix.findViewById<View>(ViewIds.countryCodeArrow)!!.visibility = View.VISIBLE
        } else {
            binding.inputPrefix.findViewById<View>(ViewIds.countryCodeArrow)!!.visibility = View.GONE
        }
    }

    init {
        LayoutInflater.from(binding.inputPrefix.context)
            .inflate(LayoutIds.countryCodePrefix, binding.inputPrefix, true)
        countryCode = CountryCode.getUserCountry()

        CornerShape.applyTo(this)

        input.inputType = InputType.TYPE_CLASS_PHONE
        binding.editText.maxLines = 1
        binding.editText.setSingleLine()

        // The view's context must be a FragmentActivity or the cast throws. onClickCountryCode
        // fires before the picker opens over a mutable copy of countryCodeList.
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
    }

    /**
     * This only updates the code and notifies the listener; the prefix stays visible whatever the
     * text is.
     */
    private fun onCountryCodeChosen(cc: CountryCode) {
        countryCode = cc
        onCountryCodeSelectedListener?.invoke(cc)
    }
}
