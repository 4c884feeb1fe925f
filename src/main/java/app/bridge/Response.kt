package app.bridge

class Response(builder: Builder) {
    /**
     * Код статуса.
     */
    val statusCode = builder.statusCode

    /**
     * Описание ответа.
     */
    val description = builder.description

    /**
     * Время отклика.
     */
    var latency: Long = 0L

    /**
     * Only the status code and description appear; latency is omitted.
     */
    override fun toString(): String =
        "TTPOrbuResponse(statusCode=$statusCode, description='${description}')"

    /**
     * Построитель ответа.
     */
    class Builder {
        /**
         * Stays -1 if statusCode is never set, marking an unset code.
         */
        var statusCode = -1

        /**
         * Defaults to empty; never null.
         */
        var description = ""

        /**
         * Reading request before request() is called throws UninitializedPropertyAccessException.
         */
        lateinit var request: Request2<out Payload>

        /**
        Установка кода ответа.
        @param statusCode Код ответа
         */
        fun statusCode(statusCode: Int): Builder {
            this.statusCode = statusCode
            return this
        }

        /**
        Установка описания ответа.
        @param description Описание ответа
         */
        fun description(description: String): Builder {
            this.description = description
            return this
        }

        /** The code and description under the names the interceptors also call them by. */
        fun code(code: Int): Builder = statusCode(code)

        fun message(message: String): Builder = description(message)

        fun reason(reason: String): Builder = description(reason)

        /**
        Помещение исходного запроса.
        @param request исходный запрос
         */
        fun request(request: Request2<out Payload>): Builder {
            this.request = request
            return this
        }

        /**
        Создание экземпляра [Response].
         */
        fun build(): Response = Response(this)
    }

    /**
     * Empty companion, kept as a target for extension functions.
     */
    companion object
}
