package app.datetime

import app.region2.Countries

/** Each country's base geo id with the string resource of its name. */
class SignalCodes private constructor() {

    private val codes: Map<String, Int> by lazy {
        listOf(
            Countries.id, Countries.`my`, Countries.th, Countries.vn, Countries.sg, Countries.ph, Countries.gb,
            Countries.us, Countries.br, Countries.mx, Countries.es, Countries.de, Countries.fr, Countries.ie, Countries.it,
        ).associate { it.baseGeoId to it.regionNameRes }
    }

    fun codes(): Map<String, Int> = codes

    companion object {
        val instance = SignalCodes()
    }
}
