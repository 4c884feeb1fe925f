/*
 * Open Named type; name must be assigned before it is first read.
 */
package app.model

open class NamedItem : Named {
    override lateinit var name: String
}
