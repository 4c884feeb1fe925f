package app.bridge

/**
 * Payload для полезной нагрузки в виде произвольного объекта.
 *
 */
interface ObjectPayload : Payload {
    /**
     * Значение полезной нагрузки.
     */
    val value: Any?

    /**
     * Тип полезной нагрузки.
     */
    val typeName: String
}
