package app.bridge

/**
 * Полезная нагрузка запроса веб-роутера.
 *
 */
interface WebRouterPayload : Payload {
    /**
     * Строка роутера.
     */
    fun routerString(): String?

    /**
     * URL веб-страницы.
     */
    fun url(): String?

    fun webviewRuntime(): String?
}
