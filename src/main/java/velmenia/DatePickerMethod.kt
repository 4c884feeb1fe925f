/*
 * Handles the "x.showDatePicker" bridge call by reading picker options from the bridge params and
 * opening a MuxDatePickerDialog on the topmost FragmentActivity. The request is rejected only when
 * both the title and the type are missing. Optional timestamps arrive as strings and are parsed to
 * Long, so a missing or unparsable value reaches the dialog builder as null. The two parse helpers
 * turn the optional button arrays into model lists. When the user picks, the dialog result is
 * converted to a map and returned through onSuccess on the same callback.
 */
package velmenia

import dalnelio.base.BaseStorageMethod
import app.registry.ServiceRegistry
import app.datetime.DateFormatService
import app.datetime.DateFormatToken
import com.bytedance.i18n.magellan.mux_business.datepicker.MuxDatePickerDialog
import item.model.CheckItemModel
import item.model.SpecificItemModel
import date.format.DateFormat2 as PickerDateFormat
import dalnelio.BridgeArray
import dalnelio.BridgeContext
import dalnelio.IxdeNex
import dalnelio.BridgeType
import dalnelio.optInt
import dalnelio.optString
import app.activity.ActivityTracker

class DatePickerMethod : BaseStorageMethod() {
    private val methodName = "x.showDatePicker"

    /**
     * 获取可选数组参数（带存在检查）
     */
    private fun IxdeNex.getArrayOrNull(key: String): BridgeArray? {
        // Checks hasKey first, so an absent key yields null rather than calling getArray on it.
        return if (hasKey(key)) getArray(key) else null
    }

    /**
     * 解析特定按钮选项
     * 当specific_buttons存在且不为null时生成，否则返回null
     */
    private fun parseSpecificButtons(params: IxdeNex): List<SpecificItemModel>? {
        // A missing array gives null rather than an empty list, so the builder can tell "not
        // given" apart from "given but empty".
        val buttons = params.getArrayOrNull("specific_buttons") ?: return null
        val list = ArrayList<SpecificItemModel>()
        for (i in 0 until buttons.size()) {
            // Null entries are skipped, so the list can be shorter than the array.
            val b = buttons.getMap(i) ?: continue
            list.add(
                SpecificItemModel(
                    b.getString("name"),
                    b.getString("value"),
                    b.getOptionalString("default_time")?.toLongOrNull(),
                    b.getOptionalString("min_time")?.toLongOrNull(),
                    b.getOptionalString("max_time")?.toLongOrNull()
                )
            )
        }
        // Returns a read-only List copy of the mutable buffer.
        return list.toList()
    }

    /**
     * 获取可选字符串参数（带存在检查）
     */
    private fun IxdeNex.getOptionalString(key: String): String? {
        return if (hasKey(key)) getString(key) else null
    }

    /**
     * 解析用户自定义按钮
     * 当user_define_buttons存在且不为null时生成，否则返回null
     */
    private fun parseUserDefinedButtons(params: IxdeNex): List<CheckItemModel>? {
        // Same null-versus-empty rule as parseSpecificButtons: an absent key returns null.
        val buttons = params.getArrayOrNull("user_define_buttons") ?: return null
        val list = ArrayList<CheckItemModel>()
        for (i in 0 until buttons.size()) {
            val button = buttons.getMap(i) ?: continue
            list.add(
                CheckItemModel(
                    button.getString("name"),
                    button.getString("value")
                )
            )
        }
        return list.toList()
    }

    /**
     * 回调处理逻辑
     */
    private fun onDatePicked(
        self: DatePickerMethod,
        callback: BridgeContext.BridgeCallback,
        pickResult: MuxDatePickerDialog.PickResult
    ) {
        // The picked values reach the caller only as the map produced by toMap.
        self.onSuccess(callback, data = pickResult.toMap())
    }

    override val name: String get() = methodName

    override fun handle(
        params: IxdeNex,
        callback: BridgeContext.BridgeCallback,
        type: BridgeType
    ) {
        val title = params.optString("title")
        val pickerType = params.optInt("type")

        // Both conditions must hold to fail: title "" with type 0 is rejected, while title "" with
        // type 2 is accepted.
        if (title.isEmpty() && pickerType == 0) {
            // -3 is the failure code this handler reports for invalid parameters.
            onFailure(callback, -3)
            return
        }

        val activity = ActivityTracker.getTopActivity()
        if (activity !is androidx.fragment.app.FragmentActivity) {
            // If there is no top activity, or it is not a FragmentActivity, the method returns
            // without calling onSuccess or onFailure.
            return
        }

        // The display pattern comes from the registered date format service for the DATE_PICKER
        // token and is turned into the picker's own format via fromPattern.
        val dateFormatPattern = ServiceRegistry.getService(
            DateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        ).formatSignal(DateFormatToken.DATE_PICKER)

        MuxDatePickerDialog.show(
            activity.supportFragmentManager,
            MuxDatePickerDialog.ParamsBuilder(
                title,
                pickerType,
                PickerDateFormat.fromPattern(dateFormatPattern)
            ).apply {
                // Each timestamp string is parsed with toLongOrNull: "1700" becomes 1700L, while
                // "abc" or a missing key becomes null.
                setDefaultTimestamp(params.getOptionalString("default_time")?.toLongOrNull())
                setDefaultStartTimestamp(params.getOptionalString("default_start_time")?.toLongOrNull())
                setDefaultEndTimestamp(params.getOptionalString("default_end_time")?.toLongOrNull())
                setDefaultUserDefineButtonValue(params.getOptionalString("default_user_define_button_value"))
                setMinTimestamp(params.getOptionalString("min_time")?.toLongOrNull())
                setMaxTimestamp(params.getOptionalString("max_time")?.toLongOrNull())
                setMinStartTimestamp(params.getOptionalString("min_start_time")?.toLongOrNull())
                setMaxStartTimestamp(params.getOptionalString("max_start_time")?.toLongOrNull())
                setMinEndTimestamp(params.getOptionalString("min_end_time")?.toLongOrNull())
                setMaxEndTimestamp(params.getOptionalString("max_end_time")?.toLongOrNull())
                // These may pass null when the arrays are absent; see the parse helpers.
                setUserDefineItems(parseUserDefinedButtons(params))
                setSpecificButtons(parseSpecificButtons(params))
            }) { onDatePicked(this, callback, it) }
    }
}
