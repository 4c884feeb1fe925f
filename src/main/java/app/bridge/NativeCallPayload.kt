package app.bridge

/**
 * Полезная нагрузка запроса, содержащая данные о вызовах к нативному коду платформы.
 *
 */
interface NativeCallPayload : Payload {
    /**
     * Наименование вызываемого класса.
     */
    fun className(): String

    /**
     * Параметры вызова метода.
     */
    fun params(): Map<String, Any>?

    /**
     * Наименование вызываемого метода.
     */
    fun methodName(): String
}
