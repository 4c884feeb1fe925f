/*
 * Looks up the location, mock, sensor, cell and Wi-Fi clients from ServiceLocator once, when the
 * object is first initialized. Each lookup that throws is logged and replaced with the matching
 * default implementation, so every property holds a client. The properties initialize in
 * declaration order, and only locationClient is visible outside the object.
 */
package app.location

import app.compat.CompatHelper
import app.logging.AppLog
import app.registry.ServiceLocator
import com.bytedance.i18n.location.api.CellClient
import com.bytedance.i18n.location.api.DefaultMockClient
import com.bytedance.i18n.location.api.LocationClient
import com.bytedance.i18n.location.api.MockClient
import com.bytedance.i18n.location.api.SensorClient
import com.bytedance.i18n.location.api.WifiClient
import com.bytedance.i18n.location.api.internal.DefaultCellClient
import com.bytedance.i18n.location.api.internal.DefaultLocationClient
import com.bytedance.i18n.location.api.internal.DefaultSensorClient
import com.bytedance.i18n.location.api.internal.DefaultWifiClient

object LocationServices {
    /**
     * JvmStatic also exposes the getter as a static method, so Java callers can reach it without
     * going through INSTANCE.
     */
    @JvmStatic
    val locationClient: LocationClient = try {
        ServiceLocator.getInstance().getService(LocationClient::class.java)
    } catch (e: Throwable) {
        AppLog.e("LocationServices", "get LocationClient failed", e)
        DefaultLocationClient()
    }

    private val mockClient: MockClient = try {
        ServiceLocator.getInstance().getService(MockClient::class.java)
    } catch (e: Throwable) {
        AppLog.e("LocationServices", "get MockClient failed", e)
        DefaultMockClient()
    }

    private val sensorClient: SensorClient = try {
        ServiceLocator.getInstance().getService(SensorClient::class.java)
    } catch (e: Throwable) {
        AppLog.e("LocationServices", "get SensorClient failed", e)
        DefaultSensorClient()
    }

    private val cellClient: CellClient = try {
        ServiceLocator.getInstance().getService(CellClient::class.java)
    } catch (e: Throwable) {
        // This fallback logs through CompatHelper, while the other four use AppLog.
        CompatHelper.e("LocationServices", "get CellClient failed", e)
        DefaultCellClient()
    }
    private val wifiClient: WifiClient = try {
        ServiceLocator.getInstance().getService(WifiClient::class.java)
    } catch (e: Throwable) {
        AppLog.e("LocationService", "get WifiClient failed", e)
        DefaultWifiClient()
    }
}
