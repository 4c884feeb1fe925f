/*
 * Parses home data JSON with the default Gson and passes a fresh empty AppHomeData as the fallback
 * value.
 */
package app.home.data

import json.GsonProvider
import json.fromJsonOrDefault
import client.AppHomeData

class AppHomeDataParser {
    fun parse(json: String): AppHomeData =
        GsonProvider.getDefaultGson().fromJsonOrDefault(
            json,
            AppHomeData::class.java,
            AppHomeData(),
        )
}
