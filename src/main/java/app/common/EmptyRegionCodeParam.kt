/*
 * Region code parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空的RegionCodeParam
 */
class EmptyRegionCodeParam : RegionCodeParam {
    override fun get(): String {
        return ""
    }

}
