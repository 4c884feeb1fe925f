/*
 * Read-only app, device, user and locale identity values, all non-null strings.
 */
package popup2

interface DeviceInfoProvider {
    val appId: String
    val appVersion: String
    val deviceId: String
    val userId: String
    val channel: String
    val language: String
}
