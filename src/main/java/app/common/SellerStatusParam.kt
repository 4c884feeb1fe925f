package app.common

/**
 * GMV status
 */
interface SellerStatusParam : StringSupplier
