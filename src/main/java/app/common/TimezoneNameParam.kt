package app.common

/**
 * 空时区name
 */
interface TimezoneNameParam : StringSupplier
