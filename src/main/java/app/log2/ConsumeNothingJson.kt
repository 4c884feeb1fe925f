package app.log2

import org.json.JSONObject

/**
 * No-op JSON writer, for wherever a (JSONObject) -> Unit is expected.
 */
internal object ConsumeNothingJson : (JSONObject) -> Unit {

    // Leaves the JSON untouched.
    override fun invoke(json: JSONObject) {
    }
}
