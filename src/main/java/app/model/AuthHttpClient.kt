package app.model

/** An event checker: it takes the events it accepts and checks each of them on the checker thread. */
interface AuthHttpClient {
    fun accept(event: AccountDeleteState): Boolean

    fun check(event: AccountDeleteState)
}
