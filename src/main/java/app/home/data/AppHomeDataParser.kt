package app.home.data

import json.GsonProvider
import app.json.parseOrDefault
import client.AppHomeData

/**
 * Malformed JSON yields an empty AppHomeData instead of throwing or returning null.
 */
class AppHomeDataParser {
    fun parse(json: String): AppHomeData =
        GsonProvider.getDefaultGson().parseOrDefault(
            json,
            AppHomeData::class.java,
            AppHomeData(),
        )
}
