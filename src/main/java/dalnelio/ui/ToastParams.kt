/*
 * Parses a toast request from an IxdeNex map into message, type, icon, customIcon, duration and
 * delay. An empty message, or an icon that matches no ToastIcon name, makes parse return null;
 * everything else is accepted, with defaults where a value is missing. Duration accepts an Int or
 * a floating Number, and any other type or a missing key gives 3000.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import java.util.Locale
import dalnelio.IxdeNex
import dalnelio.ReadableType as ReadableType2
import dalnelio.optDouble as getDouble
import dalnelio.getInt
import dalnelio.getIntValue
import dalnelio.getString

class ToastParams: XBaseParamModel() {
    lateinit var message: String
    lateinit var type: String
    var icon: String? = null
    var customIcon: String? = null
    var duration: Int? = null
    var delay: Int? = null


    override fun provideParamList(): List<String> {
        return listOf("message", "icon", "customIcon", "type", "duration", "delay")
    }

    companion object {
        fun parse(param: IxdeNex): ToastParams? {
            val message = param.getString("message")
            if (message.isEmpty()) return null

            val icon = if(param.hasKey("icon")) {
                param.getString("icon")
            } else null
            // An icon that is not one of ToastIcon rejects the whole request
            if (icon != null) {
                try {
                    // Locale.US keeps upper-casing free of locale-specific rules, so "info" maps
                    // to INFO; the stored icon keeps the caller's casing.
                    ToastIcon.valueOf(icon.uppercase(Locale.US))
                } catch (e: Exception) {
                    return null
                }
            }

            // type is stored without validation and may be empty; no "default" fallback is applied
            // here.
            val type = param.getString("type")

            // An empty customIcon string is stored as null.
            val customIcon = param.getString("customIcon").let {
                if (it.isEmpty() or (it.length <= 0)) null else it
            }

            val duration = if (param.hasKey("duration")) {
                when(param.get("duration").getType()) {
                    ReadableType2.Int -> {
                        (param.getInt(
                        "duration", 3000
                        ))
                    }
                    ReadableType2.Number -> {
                        (param.getDouble(
                            "duration", 3000.0
                        ).toInt())
                    }
                    else -> 3000
                }
            } else 3000
            // delay is stored as getIntValue returns it, with no default applied here.
            val delay = param.getIntValue("delay")
            val toastParams = ToastParams()
            toastParams.message = message
            toastParams.type = type
            toastParams.icon = icon
            toastParams.customIcon = customIcon
            toastParams.duration = duration
            toastParams.delay = delay

            return toastParams
        }
    }

    enum class ToastIcon {
        SUCCESS,
        ERROR,
        WARN,
        INFO,
        DEFAULT
    }
}
