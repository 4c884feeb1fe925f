package app.common

/**
 * language参数
 */
interface LanguageParam : StringSupplier
