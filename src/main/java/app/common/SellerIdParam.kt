package app.common

/**
 * 用户sellerId
 */
interface SellerIdParam : StringSupplier
