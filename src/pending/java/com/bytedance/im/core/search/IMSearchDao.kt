/*
 * Creates and migrates the schema for local full-text search. onCreate builds an FTS4 index table
 * and an fts3tokenize table, both using the mmicu tokenizer and named by the *_new constants.
 * onUpgrade chooses by old schema version between creating them alone and first dropping the
 * official tables and their triggers. All statements use IF NOT EXISTS or IF EXISTS, so a rerun on
 * a partly built database does not fail.
 */
package com.bytedance.im.core.search

import im.client.ClientContext
import database.Database

class IMSearchDao(private val clientContext: ClientContext) {

    private val session = clientContext.storage
    private val store = session.databaseHolder()


    /**
     * Also reached from onUpgrade, so it must stay safe to run when the tables already exist.
     */
    fun onCreate(db: Database) {
        clientContext.taskQueue.info(TAG, "onCreate")
        createSearchIndexTable(db)
        createSearchTokenTable(db)
    }

    fun onUpgrade(db: Database, oldVersion: Int) {
        clientContext.taskQueue.info(TAG, "onUpgrade oldVersion $oldVersion")
        // The first true branch wins. Version 30 only creates; 48 drops the official tables, then
        // creates; 49 or above does nothing. Swapping the branches would make versions below 47
        // run the drops too.
        when {
            oldVersion < 47 -> {
                onCreate(db)
            }
            oldVersion < 49 -> {
                dropOfficialTables(db)
                onCreate(db)
            }
        }
    }


    private fun createSearchIndexTable(db: Database) {
        // 搜索索引表，自增rowid
        val businessTypeKey = SearchColumn.COLUMN_BUSINESS_TYPE.key
        val businessTypeType = SearchColumn.COLUMN_BUSINESS_TYPE.type
        val businessIdKey = SearchColumn.COLUMN_BUSINESS_ID.key
        val businessIdType = SearchColumn.COLUMN_BUSINESS_ID.type
        val contentTypeKey = SearchColumn.COLUMN_CONTENT_TYPE.key
        val contentTypeType = SearchColumn.COLUMN_CONTENT_TYPE.type
        val searchContentKey = SearchColumn.COLUMN_SEARCH_CONTENT.key
        val searchContentType = SearchColumn.COLUMN_SEARCH_CONTENT.type
        val updateTimeKey = SearchColumn.COLUMN_UPDATE_TIME.key
        val updateTimeType = SearchColumn.COLUMN_UPDATE_TIME.type
        val groupingTypeKey = SearchColumn.COLUMN_GROUPING_TYPE.key
        val groupingTypeType = SearchColumn.COLUMN_GROUPING_TYPE.type
        val groupingIdKey = SearchColumn.COLUMN_GROUPING_ID.key
        val groupingIdType = SearchColumn.COLUMN_GROUPING_ID.type
        val filterKey = SearchColumn.COLUMN_FILTER.key
        val filterType = SearchColumn.COLUMN_FILTER.type
        val extKey = SearchColumn.COLUMN_EXT.key
        val extType = SearchColumn.COLUMN_EXT.type
        // Every column except search_content is marked notindexed, so MATCH queries only search
        // search_content and the others are stored beside it. SQLite rejects the statement if no
        // tokenizer named mmicu is registered on the connection.
        val createIndexSql = "CREATE VIRTUAL TABLE IF NOT EXISTS $TABLE_NAME_SEARCH_INDEX_NEW USING fts4(" +
            "$businessTypeKey $businessTypeType, " +
            "$businessIdKey $businessIdType," +
            "$contentTypeKey $contentTypeType, " +
            "$searchContentKey $searchContentType, " +
            "$updateTimeKey $updateTimeType, " +
            "$groupingTypeKey $groupingTypeType, " +
            "$groupingIdKey $groupingIdType, " +
            "$filterKey $filterType, " +
            "$extKey $extType, " +
            "notindexed=${SearchColumn.COLUMN_BUSINESS_TYPE.key}, " +
            "notindexed=${SearchColumn.COLUMN_BUSINESS_ID.key}, " +
            "notindexed=${SearchColumn.COLUMN_CONTENT_TYPE.key}, " +
            "notindexed=${SearchColumn.COLUMN_UPDATE_TIME.key}, " +
            "notindexed=${SearchColumn.COLUMN_GROUPING_TYPE.key}, " +
            "notindexed=${SearchColumn.COLUMN_GROUPING_ID.key}, " +
            "notindexed=${SearchColumn.COLUMN_FILTER.key}, " +
            "notindexed=${SearchColumn.COLUMN_EXT.key}, " +
            "tokenize=mmicu);"
        // The first line has no indent, so trimIndent only drops the trailing blank line and the
        // SQL keeps its leading spaces in the log.
        clientContext.taskQueue.info(TAG, "createSearchIndexTable =>\n                $createIndexSql\n            ".trimIndent())
        db.execSQL(createIndexSql)
    }

    private fun createSearchTokenTable(db: Database) {
        // 用于ICU分词的，自增rowid
        val createTokenSql = "CREATE VIRTUAL TABLE IF NOT EXISTS $TABLE_NAME_SEARCH_TOKEN_NEW USING fts3tokenize(mmicu);"
        db.execSQL(createTokenSql)
    }



    /**
     * Removes the official content and index tables and four triggers on the content table. IF
     * EXISTS keeps this from failing when any of them is absent.
     */
    private fun dropOfficialTables(db: Database) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME_SEARCH_CONTENT")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME_SEARCH_INDEX")

        // trigger
        db.execSQL("DROP TRIGGER IF EXISTS ${TABLE_NAME_SEARCH_CONTENT}_bu")
        db.execSQL("DROP TRIGGER IF EXISTS ${TABLE_NAME_SEARCH_CONTENT}_bd")
        db.execSQL("DROP TRIGGER IF EXISTS ${TABLE_NAME_SEARCH_CONTENT}_au")
        db.execSQL("DROP TRIGGER IF EXISTS ${TABLE_NAME_SEARCH_CONTENT}_ai")
    }

    /**
     * FTS virtual tables ignore declared column types, so the type strings do not restrict what is
     * stored.
     */
    private enum class SearchColumn(val key: String, val type: String) {
        COLUMN_BUSINESS_TYPE("business_type", "INTEGER"),// 业务类型
        COLUMN_BUSINESS_ID("business_id", "TEXT"),// 业务id
        COLUMN_CONTENT_TYPE("content_type", "INTEGER"),// 索引的内容类型
        COLUMN_SEARCH_CONTENT("search_content", "TEXT"),// 搜索关键字
        COLUMN_UPDATE_TIME("update_time", "INTEGER"),
        COLUMN_GROUPING_TYPE("grouping_type", "INTEGER"), // 分组维度
        COLUMN_GROUPING_ID("grouping_id", "TEXT"), // 分组对应的id
        COLUMN_FILTER("filter", "TEXT"), // 用来过滤结果
        COLUMN_EXT("ext", "TEXT"),// 拓展字段
    }

    /**
     * Only the *_new tables are created here. The official names are used solely for dropping.
     */
    companion object {
        private const val TAG = "IMSearchDao"
        private const val TABLE_NAME_SEARCH_INDEX_NEW = "im_search_index_new"
        private const val TABLE_NAME_SEARCH_TOKEN_NEW = "im_search_token_new"
        private const val TABLE_NAME_SEARCH_CONTENT = "im_search_content_official"
        private const val TABLE_NAME_SEARCH_INDEX = "im_search_index_official"
    }
}
