/*
 * Subclasses override only the query parts they need. Unset parts default to empty strings and
 * priority 1, and toSql copies the current values into a Sql.
 */
package app.im.dao

sealed class SqlBuilder
{
    open val select: String
        get() = ""
    open val join: String
        get() = ""
    open val where: String
        get() = ""
    open val order: String
        get() = ""
    open val orderPriority: Int
        get() = 1

    fun toSql(): Sql
    {
        return Sql(
            select = select,
            join = join,
            where = where,
            order = order,
            orderPriority = orderPriority
        )
    }
}
