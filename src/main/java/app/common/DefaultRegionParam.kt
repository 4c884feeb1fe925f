/*
 * Region parameter whose every call returns the constant "ID".
 */
package app.common

/**
 * 用户region，默认ID
 */
class DefaultRegionParam : RegionParam {
    override fun get(): String {
        return "ID"
    }

}
