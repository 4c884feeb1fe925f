/*
 * Declares a logging callback that takes a tag, a message and a non-null throwable.
 */
package app.location

interface Logger2 {
    fun log(tag: String, msg: String, throwable: Throwable)
}
