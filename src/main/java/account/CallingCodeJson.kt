/*
 * Converts a CountryCode into a JSONObject with country_code and calling_code fields.
 */
package account

import app.account.country.CountryCode
import org.json.JSONObject

fun CountryCode.toJson(): JSONObject {
    return JSONObject().also {
        it.put("country_code", countryCode2)
        it.put("calling_code", callingCode)
    }
}
