package app.common

/**
 * 空UUID参数工具
 */
interface UuidParam : StringSupplier
