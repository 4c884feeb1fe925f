/*
 * Builds the select, join and where fragments that add conversation settings to a query over
 * conversation_list, filtering by mute state, category and conversation tags. select and join name
 * conversation_list directly, so the enclosing query must read from that table. equals, hashCode
 * and toString cover the four constructor values.
 */
package app.im.dao

import app.conversation3.MuteFilter
import app.im.dao.ConversationDao.ConversationColumn as JoinedConversationList
import app.im.dao.ConversationSettingTable.ConversationSettingColumn
import com.bytedance.im.core.proto.UserSetConversationCategory

class SettingsTableQueryInfo(
    private val category: UserSetConversationCategory?,
    private val tagsAllNeedQualified: Set<String>,
    private val tagsNeedQualifiedAny: Set<String>,
    private val muteFlag: MuteFilter
) : SqlBuilder() {
    override val select: String
        get() {
            return "conversation_setting.*, " +
                    "conversation_list.${JoinedConversationList.COLUMN_ID.key} as " +
                    ConversationDao.SCHEMA.getAliasName()
        }
    override val join: String
        get() {
            // A left join keeps conversations that have no settings row; their setting columns
            // read as null.
            return " left join conversation_setting" +
                    " on conversation_list" +
                    ".${JoinedConversationList.COLUMN_ID.key} = conversation_setting" +
                    ".${ConversationSettingColumn.COLUMN_ID.key} "
        }
    /**
     * Joins the active filters with " and ". For example, MUTE with the primary category gives the
     * mute column = 1, then " and ", then the three-way category test. If no filter is active, the
     * result holds no condition.
     */
    override val where: String
        get() {
            var result = ""

            when (muteFlag) {
                MuteFilter.UNMUTE -> result =
                    " ${ConversationSettingColumn.COLUMN_MUTE.key} = 0"

                MuteFilter.MUTE -> result =
                    " ${ConversationSettingColumn.COLUMN_MUTE.key} = 1"

                else -> {}
            }
            if (category != null) {
                val primaryCategory = UserSetConversationCategory.USER_SET_CONVERSATION_CATEGORY_PRIMARY
                val primaryCategoryValue = primaryCategory.value
                // For the primary category, a category of 0 or null also matches. This includes
                // conversations for which the left join found no settings row.
                result += (if (result.isNotEmpty()) {
                    " and "
                } else {
                    ""
                }) + if (category == primaryCategory) {
                    " (${ConversationSettingColumn.COLUMN_CATEGORY.key} = ${primaryCategoryValue} or " +
                            "${ConversationSettingColumn.COLUMN_CATEGORY.key} = 0 or " +
                            "${ConversationSettingColumn.COLUMN_CATEGORY.key} is null)"
                } else {
                    " ${ConversationSettingColumn.COLUMN_CATEGORY.key} = ${category.value}"
                }
            }
            // id1 and id2
            tagsAllNeedQualified.forEachIndexed { _, tag ->
                result += (if (result.isNotEmpty()) {
                    " and "
                } else {
                    ""
                }) + " ${ConversationSettingColumn.COLUMN_CONVERSATION_TAGS.key} " +
                        "like '%${quoteLiteral(tag)}%' ESCAPE '\\'"
            }
            // (id1 or id2)
            tagsNeedQualifiedAny.forEachIndexed { index, tag ->
                result += if (index == 0) {
                    // first
                    (if (result.isNotEmpty()) " and " else "") + " ("
                } else {
                    " or "
                }
                // Each tag becomes a substring LIKE match. In the any-set the first tag opens a
                // parenthesis and the last closes it, so {b, c} gives "( tags like b or tags like
                // c )", and a single tag is both first and last.
                result += " ${ConversationSettingColumn.COLUMN_CONVERSATION_TAGS.key} " +
                        "like '%${quoteLiteral(tag)}%' ESCAPE '\\'"
                if (index == tagsNeedQualifiedAny.size - 1) {
                    // end
                    result += ") "
                }
            }
            return result
        }

    /**
     * Backslashes are doubled first, so the escapes added for % and _ are not doubled again. For
     * example, 50%_a'b becomes 50\%\_a''b: % and _ are escaped for LIKE, and the quote is doubled
     * for the SQL literal.
     */
    private fun quoteLiteral(value: String): String = value.replace("\\", "\\\\")
        .replace("%", "\\%").replace("_", "\\_").replace("'", "''")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsTableQueryInfo) return false

        if (category != other.category) return false
        if (tagsAllNeedQualified != other.tagsAllNeedQualified) return false
        if (tagsNeedQualifiedAny != other.tagsNeedQualifiedAny) return false
        if (muteFlag != other.muteFlag) return false

        return true
    }

    /**
     * Uses the same four values as equals, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = category?.hashCode() ?: 0
        result = 31 * result + tagsAllNeedQualified.hashCode()
        result = 31 * result + tagsNeedQualifiedAny.hashCode()
        result = 31 * result + muteFlag.hashCode()
        return result
    }

    override fun toString(): String {
        return "SettingsTableQueryInfo(category=$category, tagsAllNeedQualified=$tagsAllNeedQualified, tagsNeedQualifiedAny=$tagsNeedQualifiedAny, muteFlag=$muteFlag)"
    }
}
