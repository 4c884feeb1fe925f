package app.common

/**
 * 海外sellerid
 */
interface GlobalSellerIdParam : StringSupplier
