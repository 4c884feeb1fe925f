package app.common

/**
 * 运营商region
 */
interface CarrierRegionParam : StringSupplier
