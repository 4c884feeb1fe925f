/*
 * Checks that, given the SIM country "id" from Robolectric's TelephonyManager shadow and no shop
 * region, `refreshAppIcon` enables the ID launcher alias and disables the Default one. It also
 * checks that the LauncherProvider registered as the current-icon service reports AppLauncherID.
 */
package app.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import app.registry.ServiceRegistry
import app.user.LauncherProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher icon follows the region: with no shop region, a device in Indonesia gets the ID icon. */
@RunWith(RobolectricTestRunner::class)
class AppIconManagerTest {
    @Test
    fun withoutAShopRegionADeviceInIndonesiaGetsTheIndonesianIcon() {
        // The same application whose package manager is read below.
        val app = RuntimeEnvironment.getApplication()
        // The SIM country ISO is the only region set in this test.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("id")
        // `refreshAppIcon` is given a created and resumed activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The icon is switched by changing the enabled state of the launcher alias components.
        AppIconManager.refreshAppIcon(activity)

        // Component states are read back from the application's package manager.
        val packages = app.packageManager
        // The ID alias has to be explicitly enabled.
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            packages.getComponentEnabledSetting(ComponentName(app, "com.selralin.seller.AppLauncher.ID"))
        )
        // The Default alias has to be explicitly disabled at the same time, so only one launcher
        // alias is active.
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            packages.getComponentEnabledSetting(ComponentName(app, "com.selralin.seller.AppLauncher.Default"))
        )
        // the current-icon service (what a push's icon type reads) names the enabled alias
        assertEquals(
            LauncherProvider.LauncherType.AppLauncherID,
            ServiceRegistry.first(LauncherProvider::class.java, "com/selralin/seller/business/user/service/ICurrentAppIcon").getLauncherType()
        )
    }
}
