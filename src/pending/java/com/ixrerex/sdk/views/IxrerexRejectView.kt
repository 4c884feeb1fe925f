/*
 * A CheckView for ResourceTask that applies the given corner radius and border color when built,
 * and drops touches that arrive while another window covers it.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import com.ixrerex.core.interfaces.ResourceTask
import com.ixrerex.core.views.CheckView

class IxrerexRejectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, cornerRadius: Int = 0, borderColor: Int = 0) : CheckView<ResourceTask>(context, attrs, defStyleAttr) {
    init {
        setCornerRadius(cornerRadius)
        setBorderColor(borderColor)
        filterTouchesWhenObscured = true
    }
}
