package app.bridge

/**
 * Полезная нагрузка для запросов, входящих в SDK-вызовы.
 *
 * @property methodName Имя метода.
 * @property params Параметры, необходимые для вызова метода.
 * @property sdkDescriptor Строковый дескриптор SDK.
 */
interface SdkCallPayload : Payload {
    fun methodName(): String
    /**
     * Null means no parameters were supplied, distinct from an empty map.
     */
    fun params(): Map<String, Any>?
    fun sdkDescriptor(): String
}
