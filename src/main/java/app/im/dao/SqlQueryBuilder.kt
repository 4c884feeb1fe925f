/*
 * Assembles one select statement over conversation_list from a QueryInfo. The conversation
 * builder, plus any settings and kv builders, are each turned into SQL parts with toSql. Their
 * select, join, where and order pieces are then merged into a single statement. formatSql
 * separately reflows a statement onto several lines by breaking before keywords.
 */
package app.im.dao

object SqlQueryBuilder {
    /**
     * Returns null rather than an empty string when every piece is empty, so buildSelectSql can
     * skip the whole clause.
     */
    private fun join(list: List<String>, delimiter: CharSequence): String? {
        val nonEmpty = list.filter { it.isNotEmpty() }

        return nonEmpty.takeIf { it.isNotEmpty() }?.joinToString(delimiter)
    }

    private fun String.normalize(): String = this.replace(Regex("\\s+"), " ").trim()

    @JvmStatic
    fun formatSql(sql: String): String {
        val keywords = listOf(
            "select",
            "left",
            "where",
            "from",
            "order by",
            "limit",
            "and",
            ";"
        )

        // Matching is case sensitive and not limited to whole words, so "and" inside a longer word
        // also gets a line break.
        val pattern = keywords.joinToString("|") { Regex.escape(it) }.toRegex()

        return sql.normalize().replace(pattern) { match -> "\n${match.value}" }.trim()
    }

    /**
     * The conversation builder comes first, so its columns lead the select list; settings and kv
     * builders follow only when set.
     */
    private fun QueryInfo.list(): List<SqlBuilder> {
        val sqlBuilders: MutableList<SqlBuilder> = ArrayList()
        sqlBuilders.add(convTableQueryInfo)
        if (settingsTableQueryInfo != null) {
            sqlBuilders.add(settingsTableQueryInfo!!)
        }
        if (convKvTableQueryInfo != null) {
            sqlBuilders.add(convKvTableQueryInfo!!)
        }
        return sqlBuilders
    }

    fun buildSelectSql(info: QueryInfo, limit: Int): String {
        val nullSqls = info.list().map {
            it.toSql()
        }

        val select = join(
            list = nullSqls.map { it.select },
            delimiter = ", "
        )
        val join = join(
            list = nullSqls.map { it.join },
            delimiter = " "
        )
        val where = join(
            list = nullSqls.map { it.where },
            delimiter = " and "
        )

        // Order pieces are sorted by orderPriority (stable sort) before joining, so the lowest
        // priority value sorts first; select, join and where keep list order.
        val order = join(
            list = nullSqls.sortedWith { o1, o2 ->
                compareValues(o1.orderPriority, o2.orderPriority)
            }.map { it.order },
            delimiter = ", "
        )
        var result = "select"
        select?.let {
            result += " $it "
        }
        result += " from conversation_list "
        join?.let {
            result += " $it "
        }
        where?.let {
            result += " where $it "
        }
        order?.let {
            result += " order by $it "
        }
        // A negative limit, e.g. -1, leaves out the limit clause.
        if (limit >= 0) {
            result += " limit $limit"
        }
        // Collapses the double spaces left by the padded pieces, e.g. "select  a  from" becomes
        // "select a from", before the semicolon is appended.
        return result.normalize() + ";"
    }
}
