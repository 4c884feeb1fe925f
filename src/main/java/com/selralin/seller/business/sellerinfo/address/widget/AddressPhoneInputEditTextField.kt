/*
 * Phone input for the address form that, at construction, sets the inherited divider inside its
 * input container to 16dp tall.
 */
package com.selralin.seller.business.sellerinfo.address.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.selralin.seller.business.account.service.widget.PhoneInputEditText
import kotlin.math.roundToInt
import app.ids.ViewIds

class AddressPhoneInputEditTextField : PhoneInputEditText {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): super(context, attrs) {
        // Throws if the inherited layout has no view with the divider id; the height is converted
        // from dp with system display metrics and rounded.
        val dividerView = binding.inputContainer.findViewById<View>(ViewIds.divider)!!
        dividerView.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).roundToInt()
        dividerView.invalidate()
    }

    companion object
}
