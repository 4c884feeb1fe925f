package setting

import app.cache4.SharedPreferencesProvider
import app.language.LanguageManager
import app.registry.ServiceRegistry
import com.selralin.seller.business.setting.setting.SettingDataLocalSettings
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import region.picker.RegionPickerRepo
import settings.SettingsManager2

/**
 * The language change observers (the registry's ILanguageChangeObserver set, told by the language manager): a new
 * language drops the cached settings page and the region picker's district names, both in the old language.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageChangeObserversTest {
    private val settingData get() = SettingsManager2.obtain(SettingDataLocalSettings::class.java)

    @After
    fun tearDown() {
        SharedPreferencesProvider.getPreferences(null, "language_shared_preferences_name", true).edit().remove("key_current_language").commit()
    }

    @Test
    fun aNewLanguageDropsTheCachedSettingsPageAndDistrictNames() {
        settingData.setSettingDataJsonString("{\"sections\":[]}")
        RegionPickerRepo.districtNameCache["1643084"] = "Jakarta"
        RegionPickerRepo.leafGeonameIds += "1643084"

        ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage")
            .setLocale(Locale("id", "ID"))

        assertTrue(settingData.getSettingDataJsonString().isNullOrEmpty())
        assertTrue(RegionPickerRepo.districtNameCache.isEmpty())
        assertTrue(RegionPickerRepo.leafGeonameIds.isEmpty())
    }
}
