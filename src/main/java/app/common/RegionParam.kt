package app.common

/**
 * 用户region，默认ID
 */
interface RegionParam : StringSupplier
