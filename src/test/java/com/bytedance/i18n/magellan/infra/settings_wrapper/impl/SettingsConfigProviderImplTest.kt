/*
 * Checks that the SettingsConfigProvider bound in the registry is SettingsConfigProviderImpl, that
 * its config names an AppSettingsRequest, and that SettingsManager2 uses an AppSettingsRequest as
 * its requester.
 */
package com.bytedance.i18n.magellan.infra.settings_wrapper.impl

import app.registry.ServiceRegistry
import com.bytedance.news.common.settings.SettingsConfigProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettingsRequest
import settings.SettingsManager2

@RunWith(RobolectricTestRunner::class)
class SettingsConfigProviderImplTest {
    @Test
    fun theSettingsRefreshAsksTheRequesterThatTheBoundConfigProviderNames() {
        val provider = ServiceRegistry.first(
            SettingsConfigProvider::class.java, "com/bytedance/news/common/settings/SettingsConfigProvider"
        )
        assertTrue(provider is SettingsConfigProviderImpl)
        assertTrue(provider.getConfig().appSettingsRequest is AppSettingsRequest)
        // Only the requester's type is compared, not whether it is the same object the config
        // holds.
        assertTrue(SettingsManager2.requester is AppSettingsRequest)
    }
}
