/*
 * Formats a message time relative to the current day in the zone named by the registry's timezone
 * service. A date that is today shows only the time (LT). A date from yesterday shows the
 * localized "yesterday" string and then the time. Any other date shows date and time (L then LT).
 * All formatting goes through the registry's date format service.
 */
package messageutils

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.datetime.DateFormatToken
import app.datetime.DateUtils
import app.datetime.FormatTimeParams
import app.datetime.DateFormatService as IDateFormatService
import java.util.Date
import java.util.TimeZone
import app.registry.ServiceRegistry
import logging.Logger2
import res.R
import app.common.TimezoneNameParam as ITimezoneNameParam

fun formatTime(date: Date): String {
    return try {
        val timezoneString =
            ServiceRegistry.first(
                ITimezoneNameParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam",
            ).get()
        // An empty name falls back to the device zone. A name TimeZone.getTimeZone does not
        // recognise gives GMT instead.
        val timeZone = if (timezoneString.isEmpty()) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(timezoneString)
        }

        val dateFormatService = ServiceRegistry.first(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService",
        )

        // The checks run in order, so a date counted as today never reaches the yesterday branch.
        when {
            DateUtils.isToday(date, timeZone) -> {
                val params = FormatTimeParams(
                    timeMillis = date.time,
                    signal = listOf(
                        DateFormatToken.LT,
                    ),
                )
                dateFormatService.formatTime(params)
            }
            DateUtils.isYesterday(date, timeZone) -> {
                // The prefix comes from the app context's string resources and is joined to the
                // formatted time by one space.
                val prefix = ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
                ).getContext().getString(R.string.yesterday)
                val params = FormatTimeParams(
                    timeMillis = date.time,
                    signal = listOf(
                        DateFormatToken.LT,
                    ),
                )
                "$prefix ${dateFormatService.formatTime(params)}"
            }
            else -> {
                val params = FormatTimeParams(
                    timeMillis = date.time,
                    signal = listOf(
                        DateFormatToken.L,
                        DateFormatToken.LT,
                    ),
                )
                dateFormatService.formatTime(params)
            }
        }
    } catch (e: Throwable) {
        // Any failure in the lookups or formatting, such as a missing service, is logged under
        // getTimeStr and yields an empty string instead of an exception.
        Logger2.error("getTimeStr", e)
        ""
    }
}
