package app.common

/**
 * 用户店铺region，默认ID
 */
interface ShopRegionParam : StringSupplier
