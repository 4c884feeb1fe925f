/*
 * Turns the date picker's current choice into a PickResult, hands it to the dialog's pick listener
 * when confirm is clicked, and then dismisses the sheet. The click reads the dialog's
 * selectedValue, its params type and its stored timestamps, and a custom value takes priority over
 * the type. Range choices go through AsyncTaskRunner.checkRange with a small callback that builds
 * a type 2 result in seconds. If that check fails, a toast shows and the sheet stays open.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker

import android.content.Context
import android.view.View
import android.widget.Toast
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxDatePickerDialog.PickResult
import tasks.AsyncTaskRunner
import res.MuxStringIds
import app.toast.MuxToast

class ConfirmClickListener(
    delayInterval: Long,
    private val dialog: MuxDatePickerDialog,
    private val context: Context
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view does nothing at all, not even dismissing the sheet.
        view?.let {

            val listener = dialog.getPickListener()
            // Without a listener there is nothing to receive a result, so the sheet just closes.
            if (listener == null) {
                MuxSheet.dismissSheet(dialog)
                return
            }
            when {
                // Any value other than the built-in options is passed back as is.
                dialog.selectedValue != null && dialog.selectedValue != "___customDate" && dialog.selectedValue != "__day"
                        && dialog.selectedValue != "__week" && dialog.selectedValue != "__month"
                        && dialog.selectedValue != "__period_day" -> listener.invoke(
                    PickResult(
                        type = 3,
                        userDefineValue = dialog.selectedValue
                    )
                )
                // The type checks are reached only when selectedValue is null or one of the
                // built-in markers, since the custom branch above comes first.
                dialog.getParams().type == 1 -> listener.invoke(
                    PickResult(
                        type = 1,
                        timestamp = dialog.dayTimestamp
                    )
                )
                dialog.getParams().type == 2 -> {
                    // The picker's start and end times go in as milliseconds and are null when the
                    // picker has no time.
                    if (!AsyncTaskRunner.checkRange(
                        dialog.viewBinding.periodPicker.getStartTime()?.timeInMillis,
                        dialog.viewBinding.periodPicker.getEndTime()?.timeInMillis,
                        DateRangeCallback(listener)
                    )) {
                        // Returning here skips the dismiss below, so the user can correct the
                        // range.
                        MuxToast.show(context, context.getString(MuxStringIds.dateRangeInvalid), Toast.LENGTH_SHORT)
                        return
                    }
                }
                dialog.getParams().type == 3 -> {
                    // A null or "___customDate" value matches no branch here, so no result is sent
                    // but the sheet is still dismissed.
                    when (dialog.selectedValue) {
                        "__week" -> listener.invoke(
                            PickResult(
                                type = 5,
                                startTimestamp = dialog.weekStartTimestamp,
                                endTimestamp = dialog.weekEndTimestamp
                            )
                        )
                        "__month" -> listener.invoke(
                            PickResult(
                                type = 6,
                                startTimestamp = dialog.monthStartTimestamp,
                                endTimestamp = dialog.monthEndTimestamp
                            )
                        )
                        "__day" -> listener.invoke(
                            PickResult(
                                type = 4,
                                timestamp = dialog.dayStartTimestamp
                            )
                        )

                        "__period_day" -> {
                            if (!AsyncTaskRunner.checkRange(
                                dialog.viewBinding.periodPicker.getStartTime()?.timeInMillis,
                                dialog.viewBinding.periodPicker.getEndTime()?.timeInMillis,
                                PeriodRangeCallback(listener)
                            )) {
                                MuxToast.show(context, context.getString(MuxStringIds.dateRangeInvalid), Toast.LENGTH_SHORT)
                                return
                            }
                        }

                    }
                }
                else -> listener.invoke(PickResult(type = 0))

            }
            // Reached after each branch that sends a result, and also after a type 3 value that
            // sends none.
            MuxSheet.dismissSheet(dialog)
        }
    }
}

/**
 * Adapts a start and end pair into a type 2 result, using integer division by 1000, so 1500 and
 * 90999 become 1 and 90.
 */
private class DateRangeCallback(private val callback: ((PickResult) -> Unit)) :
    (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
        callback.invoke(
            PickResult(
                type = 2,
                startTimestamp = p1 / 1000,
                endTimestamp = p2 / 1000
            )
        )
    }
}

/**
 * Builds the same type 2 result as DateRangeCallback and is used for the "__period_day" choice.
 */
private class PeriodRangeCallback(private val callback: ((PickResult) -> Unit)) :
    (Long, Long) -> Unit {
    override fun invoke(p1: Long, p2: Long) {
        callback.invoke(
            PickResult(
                type = 2,
                startTimestamp = p1 / 1000,
                endTimestamp = p2 / 1000
            )
        )
    }
}
