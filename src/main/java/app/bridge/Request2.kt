package app.bridge

/**
 * The payload type bounds which handlers can accept the request.
 */
interface Request2<T : Payload> {
    /**
     * Канал, по которому делается запрос.
     */
    fun channel(): ChannelType

    /**
     * Строковое описание запроса, например, его тип.
     */
    fun description(): String?

    /**
     * Дополнительные метаданные, связанные с запросом.
     */
    fun metadata(): Map<String, String>

    /**
     * Полезная начрузка запроса.
     */
    fun payload(): T
}
