/*
 * Reads the country bar from the home data cached as JSON in local settings, giving null when no
 * JSON is stored or the parsed data has no country bar.
 */
package app.home

import json.GsonProvider
import jsonutil.parseJson
import settings.SettingsManager2
import client.AppHomeData
import com.selralin.seller.business.home.repo.HomeDataLocalSettings
import seller.data.CountryBar
import seller.shop.CountryBarProvider

class HomeCountryBarProvider : CountryBarProvider {
    override fun getCountryBar(): CountryBar? {
        return SettingsManager2.obtain(HomeDataLocalSettings::class.java).getHomeDataJsonString()
            ?.let { GsonProvider.getDefaultGson().parseJson(it, AppHomeData::class.java) }?.countryBar
    }
}
