/*
 * Carrier region parameter whose every call returns an empty string.
 */
package app.common

/**
 * 运营商region
 */
class EmptyCarrierRegionParam : CarrierRegionParam {
    override fun get(): String {
        return ""
    }

}
