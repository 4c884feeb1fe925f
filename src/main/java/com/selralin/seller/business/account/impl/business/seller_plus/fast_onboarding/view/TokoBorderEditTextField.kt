/*
 * An outlined text field with a country calling-code prefix inflated into the input's prefix slot,
 * sharing the same corner background and insets as the password field. Assigning countryCode
 * writes its calling code into the prefix's text view. The other methods show or hide the whole
 * prefix, or set whether it is clickable and show its arrow to match.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.applyMargins
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import app.account.country.CountryCode
import ui.viewutil.dpToPx
import res.Attrs
import res.Drawables
import res.Ids
import res.Layouts
import widgets.WidgetIds

class TokoBorderEditTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.textFieldStyle
) : MuxEditTextField(context, attrs, defStyleAttr) {

    /**
     * A Kotlin initializer sets the backing field directly and skips this setter. This class
     * therefore writes no calling code into the prefix view until countryCode is assigned.
     */
    var countryCode: CountryCode = CountryCode.default
        set(value) {
            field = value
            // Looks the text view up by id on each assignment; if it is not found, the value is
            // stored but nothing is displayed.
            findViewById<MuxTextView>(Ids.country_code_text)?.text = field.callingCode
        }

    init {
        // Inflates the country-code layout as a child of inputPrefix, so the ids used by the
        // setter and by setCountryCodeSelectable resolve only after this line.
        LayoutInflater.from(binding.inputPrefix.context).inflate(Layouts.country_code_prefix, binding.inputPrefix, true)
        val drawable = AppCompatResources.getDrawable(context, Drawables.ui_base_bg_input_corner)
        binding.inputContainer.applyMargins(top = context.dpToPx(6))
        // 输入框水平缩进
        binding.inputContainer.setPadding(
            context.dpToPx(16), binding.inputContainer.paddingTop, context.dpToPx(16), binding.inputContainer.paddingBottom
        )
        // 地区国别代码区域调整缩进
        binding.inputPrefix.setPadding(binding.inputPrefix.paddingLeft, context.dpToPx(18), context.dpToPx(4), binding.inputPrefix.paddingBottom)
        // Gives the container the same rounded input background as the password field.
        binding.inputContainer.setBackgroundDrawable(drawable)
    }

    fun hidePrefix() {
        binding.inputPrefix.hide()
    }

    fun showPrefix() {
        binding.inputPrefix.show()
    }

    /**
     * The arrow's visibility follows clickability, so the prefix shows an arrow only while it can
     * be tapped. The non-null assertion requires the inflated prefix layout to contain the arrow
     * view.
     */
    fun setCountryCodeSelectable(selectable: Boolean) {
        binding.inputPrefix.isClickable = selectable
        if (selectable) {
            binding.inputPrefix.findViewById<View>(WidgetIds.country_code_arrow)!!.visibility = View.VISIBLE
        } else {
            binding.inputPrefix.findViewById<View>(WidgetIds.country_code_arrow)!!.visibility = View.GONE
        }
    }

}
