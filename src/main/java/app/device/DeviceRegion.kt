/*
 * Regions a device may belong to; ROW and US are the two choices.
 */
package app.device

enum class DeviceRegion {
    ROW, US, // 美区
}
