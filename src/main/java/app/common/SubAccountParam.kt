package app.common

/**
 * 子账号参数
 */
interface SubAccountParam : StringSupplier
