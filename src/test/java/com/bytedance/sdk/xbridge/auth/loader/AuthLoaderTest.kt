/*
 * Checks that AuthLoader turns the stored permission-config response into ConfigCache.config,
 * nested under "data". When the stored text is not JSON, data becomes an empty object. Also checks
 * that RallaVioInitializer.register reads that response from the "xbridge_permission" shared
 * preferences and turns the bridge's authentication on.
 */
package com.bytedance.sdk.xbridge.auth.loader

import android.content.Context
import app.rallavio.RallaVioInitializer
import cm0.ConfigCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zl0.PermissionConfigProvider

@RunWith(RobolectricTestRunner::class)
class AuthLoaderTest {
    /**
     * A provider whose storage knows only the permission-config key and answers it with the given
     * text; every other key has no entry.
     */
    private fun provider(stored: String?) = object : PermissionConfigProvider {
        override val storage = object : PermissionConfigProvider.Storage {
            override fun getEntry(key: String) =
                if (key == "com.bytedance.sdk.xbridge.protocol.permission.permission_config_response") PermissionConfigProvider.Entry(stored) else null
        }
    }

    @Test
    fun theBridgesPermissionConfigComesFromTheStoredResponseElseTheBuiltInOne() {
        AuthLoader.setConfigProvider(provider("""{"webcast":{"shop.example.com":[{"pattern":"/.*","group":"private"}]}}"""))
        assertEquals("private", ConfigCache.config!!.getJSONObject("data").getJSONObject("webcast")
            .getJSONArray("shop.example.com").getJSONObject(0).getString("group"))

        // Text that does not parse leaves data as an empty object rather than failing the load.
        AuthLoader.setConfigProvider(provider("not json"))
        assertEquals("{}", ConfigCache.config!!.getJSONObject("data").toString())
    }

    @Test
    fun sparksInitTurnsTheBridgesAuthenticationOnWithThePermissionConfigTheAppStored() {
        RuntimeEnvironment.getApplication().getSharedPreferences("xbridge_permission", Context.MODE_PRIVATE).edit()
            .putString("com.bytedance.sdk.xbridge.protocol.permission.permission_config_response", """{"host":{"shop.example.com":[]}}""")
            .commit()

        RallaVioInitializer.register()

        assertTrue(AuthLoader.isJsbEnabled())
        assertTrue(ConfigCache.config!!.getJSONObject("data").getJSONObject("host").has("shop.example.com"))
    }
}
