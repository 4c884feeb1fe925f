package com.bytedance.i18n.magellan.mux_business.datepicker

import android.view.View
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxDatePickerDialogLayoutBinding

// Binds the date picker dialog layout to its root view.
internal class ViewBinder : (View) -> MuxDatePickerDialogLayoutBinding {
    override fun invoke(p1: View): MuxDatePickerDialogLayoutBinding {
        return MuxDatePickerDialogLayoutBinding.bind(p1)
    }

    companion object {
        /**
         * Shared, stateless instance, so callers need not create a new binder.
         */
        val BINDER = ViewBinder()
    }
}
