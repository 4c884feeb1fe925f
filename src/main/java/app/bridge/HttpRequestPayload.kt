package app.bridge

/**
 * Every part is nullable; handlers must check before use.
 */
interface HttpRequestPayload : Payload {
    /**
     * Данные запроса.
     */
    fun data(): ByteArray?

    /**
     * Заголовки запроса.
     */
    fun headers(): Map<String, String>?

    /**
     * Http-метод.
     */
    fun method(): String?

    /**
     * Адрес запроса.
     */
    fun url(): String?
}
