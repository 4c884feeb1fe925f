/*
 * Shop region parameter whose every call returns the constant "ID".
 */
package app.common

/**
 * 用户店铺region，默认ID
 */
class DefaultShopRegionParam : ShopRegionParam {
    override fun get(): String {
        return "ID"
    }

}
