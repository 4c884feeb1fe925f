/*
 * Builds a SimpleDateFormat pattern from a list of tokens and formats a timestamp with it.
 * formatSignals reads two settings maps, one from language to token labels and one from region to
 * app-language mappings, and picks a language from the region and app-language labels of the
 * registered provider. It then joins that language's labels for the tokens. formatTime turns the
 * pattern into a formatter and uses the request's time zone, or else the zone named by the
 * registered timezone service; formatSignal is the single-token form.
 */
package app.region4

import com.bytedance.i18n.magellan.infra.settings_wrapper.common.CommonSettingConfig
import app.registry.ServiceRegistry
import app.datetime.DateFormatService
import app.datetime.DateFormatToken
import app.datetime.FormatTimeParams
import app.datetime.LabelProvider as IDateFormatParamsProvider
import com.bytedance.news.common.settings.SettingsManager
import app.common.TimezoneNameParam as ITimezoneNameParam
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateFormatter : DateFormatService {

    fun formatSignals(signals: List<DateFormatToken>): String {
        val labels = SettingsManager.obtain(CommonSettingConfig::class.java)
            .commonSettingsData.localTimeFormatMap

        val regionLanguages = SettingsManager.obtain(CommonSettingConfig::class.java)
            .commonSettingsData.localTimeRegionLanMap
        val region = ServiceRegistry.first(
            IDateFormatParamsProvider::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatParamsProvider"
        ).longLabel
        val appLanguage = ServiceRegistry.first(
            IDateFormatParamsProvider::class.java,
            "com/bytedance/i18n/magellan/infra/region/api/IDateFormatParamsProvider"
        ).shortLabel
        // If the region has no entry, or its map has no entry for the app language, the language
        // falls back to "en".
        val language = regionLanguages[region]?.get(appLanguage) ?: "en"

        var formatString = ""
        // Each token adds a space and its label; a token without a label is skipped.
        // For two tokens whose labels are "yyyy" and "MM" the result is "yyyy MM" once trimmed.
        signals.forEach { signal ->
            val label = labels[language]?.get(signal.labelKey) ?: return@forEach
            formatString += " $label"
        }

        // When no token has a label, this is the empty string, which formatTime still passes to
        // SimpleDateFormat as its pattern.
        return formatString.trim()
    }

    override fun formatTime(timeParams: FormatTimeParams): String {
        val format = formatSignals(timeParams.signal)
        val sdf: DateFormat = SimpleDateFormat(format)
        val defaultTimeZone: TimeZone = TimeZone.getTimeZone(
            ServiceRegistry.first(
                ITimezoneNameParam::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ITimezoneNameParam"
            ).get()
        )
        // A zone set on the request wins; the registered zone name is looked up on every call even
        // when it goes unused.
        sdf.timeZone = timeParams.timeZone ?: defaultTimeZone
        return sdf.format(Date(timeParams.timeMillis))
    }

    override fun formatSignal(signal: DateFormatToken): String {
        return formatSignals(listOf(signal))
    }
}
