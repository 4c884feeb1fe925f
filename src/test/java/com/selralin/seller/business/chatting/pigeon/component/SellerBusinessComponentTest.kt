/*
 * Checks that signing in makes the app's IM container ask the server for the shop's experiment
 * config, polling the server's recorded request paths for up to ten seconds. The finally block
 * signs out and stops the server, even when the assertion fails.
 */
package com.selralin.seller.business.chatting.pigeon.component

import android.os.Looper
import auth2.AccountManager2
import com.bytedance.sdk.account.impl.AccountDelegate
import net.cyleza.ServiceLocator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.ApiStandInServer
import user.UserInfo

/** The IM's login event (the app's IM container, built by its init) runs the shop's experiment service. */
@RunWith(RobolectricTestRunner::class)
class SellerBusinessComponentTest {
    @Test
    fun theIMsLoginReadsTheShopsExperimentConfig() {
        val server = ApiStandInServer()
        // start() returns the server's base URL, set as the property ServiceLocator reads for
        // requests.
        System.setProperty(ServiceLocator.BASE_URL_SETTING, server.start())
        try {
            (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 42L))
            val end = System.currentTimeMillis() + 10_000
            // Polls until some recorded path starts with CONFIG or ten seconds pass, running the
            // main looper and sleeping 20 ms between checks.
            while (!server.asked.any { it.startsWith(CONFIG) } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // On failure the message lists every path the server was asked for.
            assertTrue(server.asked.toString(), server.asked.any { it.startsWith(CONFIG) })
        } finally {
            (AccountManager2.accountInfo as AccountDelegate).signIn(UserInfo(uid = 0L))
            server.stop()
            System.clearProperty(ServiceLocator.BASE_URL_SETTING)
        }
    }

    private companion object {
        /**
         * Compared as a prefix, so a query string after the path still matches.
         */
        const val CONFIG = "/api/v1/shop_im/shop/get_shop_experiment_config"
    }
}
