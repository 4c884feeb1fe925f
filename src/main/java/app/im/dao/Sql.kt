/*
 * Holds a query's select, join, where and order text plus an order priority.
 */
package app.im.dao

data class Sql(val select: String, val join: String, val where: String, val order: String, val orderPriority: Int)
