package app.common

/**
 * locale参数
 */
interface LocaleParam : StringSupplier
