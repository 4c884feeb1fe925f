/*
 * Checks that UserContextProvider turns an ActivationContext into a UserContext that carries its
 * region, user, device and source, plus the JSON extras as a map.
 */
package app.sdk.core

import app.activation.ActivationContext
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserContextProviderTest {

    @Test
    fun theActivationContextIsTheUsersContextWithItsExtraInfoValues() = runBlocking {
        // The expected map drops "gone", whose value is JSON null, and turns the nested object and
        // array into a Map and a List.
        val extra = JSONObject("""{"perfScore": 7, "sandbox_rules_experiment_group": "v2", "gone": null, "ab": {"x": [1]}}""")
        val context = ActivationContext("GB", "u1", null, "login", RuntimeEnvironment.getApplication(), extra)

        val user = UserContextProvider(context).fetch()

        assertEquals(UserContext("GB", "u1", null, "login",
            mapOf("perfScore" to 7, "sandbox_rules_experiment_group" to "v2", "ab" to mapOf("x" to listOf(1)))), user)
    }
}
