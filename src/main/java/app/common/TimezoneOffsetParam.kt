package app.common

/**
 * 空时区offset
 */
interface TimezoneOffsetParam : StringSupplier
