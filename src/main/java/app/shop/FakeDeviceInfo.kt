/*
 * Device and user identity with constant values; iId and userId return the same string.
 */
package app.shop

class FakeDeviceInfo(
) : UserContextProvider {
    override val deviceId: String
        get() = "fake_id"
    override val iId: String
        get() = "12121"
    override val userId: String
        get() = "12121"
}
