/*
 * A CheckView for ConfirmationInterface that applies the given corner radius and drops touches
 * that arrive while another window covers it.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import com.ixrerex.core.interfaces.ConfirmationInterface
import com.ixrerex.core.views.CheckView

class IxrerexConfirmationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, cornerRadius: Int = 0) : CheckView<ConfirmationInterface>(context, attrs, defStyleAttr) {
    init {
        setCornerRadius(cornerRadius)
        filterTouchesWhenObscured = true
    }
}
