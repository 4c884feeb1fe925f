package app.common

/**
 * mcc mnc
 */
interface MccMncParam : StringSupplier
