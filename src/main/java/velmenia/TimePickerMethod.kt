/*
 * Handles the "x.showTimePicker" bridge call by validating a title, a nonzero type and three
 * optional hour/minute pairs, then opening a MuxTimePickerDialog on the topmost FragmentActivity.
 * Each pair must be either fully absent or fully present and in range. The pairs are converted to
 * second offsets and passed to the builder as the default, start and end values. The dialog result
 * is returned as a map through onSuccess.
 */
package velmenia

import dalnelio.base.BaseStorageMethod
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxTimePickerDialog
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.optInt
import dalnelio.optString
import app.activity.ActivityTracker

class TimePickerMethod : BaseStorageMethod() {
    private val methodName = "x.showTimePicker"

    // 扩展函数：简化可选参数获取
    private fun IxdeNex.getOptionalInt(key: String): Int? {
        // An absent key yields null, which isValidTime and combineToSeconds treat as "not given".
        return if (hasKey(key)) getInt(key) else null
    }

    // 合并时分为总秒数
    private fun combineToSeconds(hour: Int?, minute: Int?): Long? {
        return if (hour != null && minute != null) {
            // The Long literals make the arithmetic Long: hour 9 with minute 30 gives 32400 + 1800
            // = 34200.
            hour * 3600L + minute * 60L
        } else null
    }

    // 校验时分合法性
    private fun isValidTime(hour: Int?, minute: Int?): Boolean {
        if (hour == null && minute == null) return true
        // When only one of the two values is null, the range check on the null value is false, so
        // a half-given pair such as hour 9 with no minute is rejected.
        return hour in 0..23 && minute in 0..59
    }

    // 回调处理逻辑
    private fun onTimePicked(
        self: TimePickerMethod,
        callback: BridgeContext.BridgeCallback,
        result: MuxTimePickerDialog.PickResult
    ) {
        self.onSuccess(callback, data = result.toMap())
    }

    override val name: String get() = methodName

    override fun handle(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        // 提取参数
        val title = params.optString("title")
        val pickerType = params.optInt("type")

        // 提取时分参数
        val defaultHour = params.getOptionalInt("hour")
        val defaultMinute = params.getOptionalInt("minute")
        val minHour = params.getOptionalInt("start_hour")
        val minMinute = params.getOptionalInt("start_minute")
        val maxHour = params.getOptionalInt("end_hour")
        val maxMinute = params.getOptionalInt("end_minute")
        val timeZone = params.optString("time_zone")

        // 参数校验
        if (title.isEmpty() || pickerType == 0
            || !isValidTime(defaultHour, defaultMinute)
            || !isValidTime(minHour, minMinute)
            || !isValidTime(maxHour, maxMinute)
        ) {
            onFailure(callback, -3)
            return
        }

        // 获取Activity容器
        val activity = ActivityTracker.getTopActivity()
        // No callback is sent when the top activity is missing or is not a FragmentActivity.
        if (activity !is FragmentActivity) return

        // 启动时间选择器
        MuxTimePickerDialog.show(
            activity.supportFragmentManager,
            MuxTimePickerDialog.PickerParamsBuilder(title, pickerType).apply {
                // 时区与双时分参数
                setTimeZone(timeZone)
                // These are offsets in seconds from 00:00, not epoch times; after validation each
                // pair is both present or both null.
                setDefaultTimestamp(combineToSeconds(defaultHour, defaultMinute))
                setDefaultStartTimestamp(combineToSeconds(minHour, minMinute))
                setDefaultEndTimestamp(combineToSeconds(maxHour, maxMinute))
            }
        ) { onTimePicked(this, callback, it) }
    }
}
