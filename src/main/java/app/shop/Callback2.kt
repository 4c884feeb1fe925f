/*
 * A no-argument, no-result action that a lambda can implement.
 */
package app.shop

fun interface Callback2 {
    fun run()
}
