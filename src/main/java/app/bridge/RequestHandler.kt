/*
 * Functional interface, so a lambda can serve as a handler returning an optional response.
 */
package app.bridge

fun interface RequestHandler<T : Payload> {
    @Throws(InterruptedException::class)
    fun handle(request: Request2<out T>): Response?
}
