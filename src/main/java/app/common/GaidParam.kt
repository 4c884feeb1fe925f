package app.common

/**
 * GAID参数工具
 */
interface GaidParam : StringSupplier
