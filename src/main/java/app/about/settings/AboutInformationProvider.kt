/*
 * Supplies the about-page data for settings. The repository reads the configured about sections
 * and falls back to the built-in agreement JSON when there are none. It then rewrites every cell
 * item's action so the web page it opens gets the current language, and puts the rewritten items
 * back into the original lists.
 */
package app.about.settings

import android.net.Uri
import json.GsonProvider
import app.language.LanguageManager
import app.registry.ServiceRegistry
import repository.RepositoryHolder
import settings.SettingsManager2
import app.uri.appendQueryParameter2
import app.uri.replaceQueryParameter
import client.AppHomeData
import com.selralin.seller.business.setting.settings.SettingAboutConfig
import common.AppCellItem

class AboutInformationProvider : RepositoryHolder<AboutInformationRepository> {

    override fun get(): AboutInformationRepository = aboutInformation

    override fun release() {
        super.release()
    }

    private val aboutInformation = object : AboutInformationRepository {
        override fun getAboutInformation(): AppHomeData {
            val ipbConfig = SettingsManager2.obtain(SettingAboutConfig::class.java)
            var aboutInformation = ipbConfig.getSettingAboutConfig()
            // A null section list and an empty one both lead to the local agreement fallback.
            if (aboutInformation.sections == null || aboutInformation.sections!!.isEmpty()) {
                aboutInformation =
                    parse(AgreementJsonBuilder.buildAgreementJson())!!
            }
            // should add language
            aboutInformation.sections!!.forEach {
                it.cells.forEach { cell ->
                    val appCellItems = ArrayList<AppCellItem>()
                    // Each item is copied with only its action changed, and a null action stays
                    // null.
                    cell.cellItems.forEach { item ->
                        appCellItems.add(item.copy(action = item.action?.applyLanguage()))
                    }
                    // Empty item lists are skipped, so they are never cast or mutated. The casts
                    // rely on non-empty lists being mutable at runtime.
                    if (cell.cellItems.isNotEmpty()) {
                        (cell.cellItems as MutableList).clear()
                        (cell.cellItems as MutableList).addAll(appCellItems)
                    }
                }
            }
            return aboutInformation
        }

        // Any Gson failure gives null instead of an exception.
        private fun parse(json: String): AppHomeData? =
            runCatching { GsonProvider.getDefaultGson().fromJson(json, AppHomeData::class.java) }.getOrNull()
    }

    private fun String.applyLanguage(): String {
        var newUrl = this
        val uri = Uri.parse(this)
        // getQueryParameter returns the decoded inner address. It returns null when the action has
        // no url parameter, and then the action comes back unchanged.
        val h5Url = uri.getQueryParameter("url")
        val locale =
            ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")

        if (!h5Url.isNullOrEmpty()) {
            var h5UriP = Uri.parse(h5Url)
            h5UriP = h5UriP.appendQueryParameter2("language", locale.localeTag)
            newUrl = uri.replaceQueryParameter("url", h5UriP.toString()).toString()
        }
        return newUrl
    }
}
