/*
 * Implements Titled by returning an empty title on every read.
 */
package app.intent

/**
 * Titled 的空实现
 */
class EmptyTitled : Titled {
    override val title: String
        get() = ""
}
