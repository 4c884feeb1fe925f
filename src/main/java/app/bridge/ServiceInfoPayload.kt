package app.bridge

/**
 * Every field is nullable; callers must handle any being absent.
 */
interface ServiceInfoPayload : Payload {
    /**
     * Идентификатор приложения.
     */
    val appId: String?

    /**
     * Версия SDK.
     */
    val sdkVersion: String?

    /**
     * Наименование сервиса.
     */
    val serviceName: String?
}
