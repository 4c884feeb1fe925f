package app.bridge

/**
 * Полезная нагрузка запроса, содержащая идентификатор клиента.
 *
 */
interface ClientInfoPayload : Payload {
    /**
     * Идентификатор клиента.
     */
    val clientId: String?
}
