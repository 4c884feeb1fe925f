/*
 * Returns a fixed list of two lowercase device model strings.
 */
package media.config

class DeviceModelList {
    fun getBlockedModels(): List<String> {
        return listOf("asus asus_x00pd", "asus asus_x00rd")
    }
}
