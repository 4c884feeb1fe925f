package com.bytedance.i18n.magellan.infra.scaffold

import com.bytedance.lanvera.GeckoEnvironment
import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication
import settings.SettingsManager2

/**
 * The app under Robolectric (robolectric.properties): each test builds a new Application in the same process, and
 * its init graph registers again with the process-wide settings and offline-package registries. After each test the
 * listeners that test's app added there are dropped, as a new process starts with none; else they pile up test
 * after test (each settings update re-applied once per earlier app, each re-applied update adding an update
 * listener per earlier app) until the shared background pool is busy with them for seconds.
 */
class TestBaseApplication : BaseApplication(), TestLifecycleApplication {
    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {
        listOf(SettingsManager2::class.java, GeckoEnvironment::class.java).forEach { owner ->
            (owner.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        }
    }
}
