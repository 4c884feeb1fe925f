package app.common

/**
 * 字符串参数
 */
interface StringSupplier {
    /**
     * 获取字符串参数
     * @return 参数内容
     */
    fun get(): String
}
