package app.im.dao

/**
 * Lookup of region ids by name; the name column is unique, so each name maps to at most one row.
 */
interface RegionNameTable {
    /**
     * Stores the region name; its new row id, or -1 when the name was stored already.
     */
    fun insertOrIgnoreName(name: String): Long
    fun getRegionNamePairs(): List<Pair<Long, String>>

    enum class RegionNameColumn(val key: String, val type: String) {
        COLUMN_REGION_NAME("region_name", "TEXT UNIQUE")
    }

    companion object {
        /**
         * Builds the DDL from the column enum, so a new enum entry appears in newly created
         * tables. IF NOT EXISTS means an existing table keeps its old columns.
         */
        fun createTableSql(): String {
            val columnsSql = RegionNameColumn.values().joinToString(
                separator = ", "
            ) { column ->
                "${column.key} ${column.type}"
            }

            return "CREATE TABLE IF NOT EXISTS region_name ($columnsSql);"
        }
    }
}
