// Stand-in for the settings SDK's settings config: what the app's config provider hands the SDK; the stand-in reads only the app's settings requester.
package settingsconfig

import android.content.Context
import com.bytedance.news.common.settings.api.request.RequestV3Service
import settingsapi.SettingsPreferencesProvider
import settingsapi.SettingsRequester
import java.util.concurrent.Executor

class SettingsConfig private constructor(
    /** Fetches the app's settings. */
    val appSettingsRequest: SettingsRequester
) {
    /** Takes every part the app sets; the settings stand-in fetches nothing itself, so it keeps only the requester. */
    class Builder {
        private var appSettingsRequest: SettingsRequester? = null

        fun setAppSettingsRequest(request: SettingsRequester?) = apply { appSettingsRequest = request }
        fun setContext(context: Context?) = this
        fun setAbVersionService(service: Any?) = this
        fun setSettingsRequestV3Service(service: RequestV3Service?) = this
        fun setSettingsRequestService(service: Any?) = this
        fun setAppInfo(appInfo: Any?) = this
        fun setCacheEnabled(enabled: Boolean) = this
        fun setSharedPreferencesProvider(provider: SettingsPreferencesProvider?) = this
        fun setExecutor(executor: Executor?) = this
        fun setMainProcess(mainProcess: Boolean) = this
        fun build() = SettingsConfig(requireNotNull(appSettingsRequest) { "the settings config needs the app's settings request" })
    }
}
