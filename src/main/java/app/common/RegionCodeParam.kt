package app.common

/**
 * 运营商region code
 */
interface RegionCodeParam : StringSupplier
