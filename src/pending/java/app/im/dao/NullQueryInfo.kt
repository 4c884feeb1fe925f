/*
 * SqlBuilder subclass built with a null argument and only reachable through its protected
 * constructor.
 */
package app.im.dao

class NullQueryInfo protected constructor() : SqlBuilder(null) {
    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
