package app.im.dao

/**
 * The conversation key-value table's part of a conversation query (QueryInfo); it adds nothing to
 * the query's SQL.
 */
class ConvKvTableQueryInfo : SqlBuilder()
