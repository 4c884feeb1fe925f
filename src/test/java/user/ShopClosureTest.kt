package user

import com.selralin.seller.business.account_delete.AccountDeleteSettings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsManager2
import settingsstore.SettingsUpdate

/** Shop closure (route shop_closure): its settings, its entrance and its steps. */
@RunWith(RobolectricTestRunner::class)
class ShopClosureTest {
    private val settings get() = SettingsManager2.getInstance(AccountDeleteSettings::class.java)

    @After
    fun tearDown() {
        settings.updateSettings(SettingsUpdate(JSONObject().put("shop_closure_settings", "{}"), "reset"))
    }

    @Test
    fun regionsFollowTheSettingsUpdate() {
        assertEquals(listOf("GB", "US"), AccountDeleteSettings.settings.shopClosureRegionList)
        settings.updateSettings(SettingsUpdate(JSONObject().put("shop_closure_settings",
            JSONObject().put("shop_closure_region_list", org.json.JSONArray().put("DE")).toString()), "v1"))
        assertEquals(listOf("DE"), AccountDeleteSettings.settings.shopClosureRegionList)
    }
}
