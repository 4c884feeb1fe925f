/*
 * Turns Date values into display strings through the date format service looked up in
 * ServiceRegistry, passing the epoch millis and a list of format tokens in FormatTimeParams.
 * formatDateOrTime picks its tokens by whether the date falls today, yesterday or earlier in the
 * configured timezone, and formatRelativeTime delegates to it with the default argument. Every
 * function reports any Throwable through Ensure.reportThrowable and returns an empty string
 * instead of throwing.
 */
package app.chat.setting

import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.res.StringResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.datetime.DateFormatToken
import app.datetime.DateUtils
import app.datetime.FormatTimeParams
import app.datetime.DateFormatService as IDateFormatService
import app.common.TimezoneNameParam as ITimezoneNameParam
import nullsafe.orDefault
import java.util.Date
import java.util.TimeZone

/**
 * Formats with the tokens L then LTS in a single service call, so date and time come back as one
 * string.
 */
fun formatFullDate(date: Date): String {
    return try {
        ServiceRegistry.first(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        ).formatTime(
            FormatTimeParams(
                timeMillis = date.time,
                signal = listOf(
                    DateFormatToken.L,
                    DateFormatToken.LTS,
                )
            )
        )
    } catch (tr: Throwable) {
        // Catching Throwable covers a failed service lookup as well as a formatting error.
        Ensure.reportThrowable(tr)
        ""
    }
}

/**
 * Same path as formatFullDate, but with the single token l.
 */
fun formatDate(date: Date): String {
    return try {
        ServiceRegistry.first(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        ).formatTime(
            FormatTimeParams(
                timeMillis = date.time,
                signal = listOf(
                    DateFormatToken.l,
                )
            )
        )
    } catch (tr: Throwable) {
        Ensure.reportThrowable(tr)
        ""
    }
}

/**
 * If it is today, format as LT.
 * If it is yesterday, format as the localized "Yesterday" label + LT.
 * Otherwise, format as L, or L + LT when [alwaysShowLT] is set.
 */
fun formatDateOrTime(date: Date, alwaysShowLT: Boolean = false): String {
    return try {
        // Timezone used to decide today / yesterday, the device default when none is configured
        val timeZoneName = ServiceRegistry.first(
            ITimezoneNameParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam"
        ).get()
        // A non-empty name that is not recognised is not rejected here, because
        // java.util.TimeZone.getTimeZone maps unknown IDs to GMT.
        val timezone = if (timeZoneName.isNotEmpty())
            TimeZone.getTimeZone(timeZoneName)
        else
            TimeZone.getDefault()

        val dateFormatService = ServiceRegistry.first(
            IDateFormatService::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatService"
        )
        // Today is tested before yesterday, and both checks use the same timezone, so a date that
        // matches today never reaches the later branches.
        if (DateUtils.isToday(date, timezone)) {
            dateFormatService.formatTime(
                FormatTimeParams(
                    timeMillis = date.time,
                    signal = listOf(
                        DateFormatToken.LT,
                    )
                )
            )
        } else if (DateUtils.isYesterday(date, timezone)) {
            // The label comes from the app context's string resource, with "Yesterday" handed to
            // orDefault as the fallback value.
            val yesterday = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getContext().getString(StringResources.yesterday).orDefault("Yesterday")
            // Builds the label, one space, then the LT-formatted time; the explicit return leaves
            // the function from inside try with that string.
            return "$yesterday ${
                dateFormatService.formatTime(
                    FormatTimeParams(
                        timeMillis = date.time,
                        signal = listOf(
                            DateFormatToken.LT,
                        )
                    )
                )
            }"
        } else {
            // alwaysShowLT only matters for dates older than yesterday, because the today and
            // yesterday branches always show LT.
            val parts = if (alwaysShowLT) {
                listOf(DateFormatToken.L, DateFormatToken.LT)
            } else {
                listOf(DateFormatToken.L)
            }
            dateFormatService.formatTime(
                FormatTimeParams(
                    timeMillis = date.time,
                    signal = parts,
                )
            )
        }
    } catch (tr: Throwable) {
        Ensure.reportThrowable(tr)
        ""
    }
}

/** A conversation row's time: today's time, "Yesterday" and the time, or the date, as [formatDateOrTime]. */
fun formatRelativeTime(date: Date): String = formatDateOrTime(date)
