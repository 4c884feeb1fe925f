/*
 * Builds the conversation_list part of a SQL query from a set of filters. The where getter adds
 * one condition for each filter that is set, joining them with " and ". Those filters cover
 * message-request status, read state, conversation type, a sort-order or update-time range, a
 * short-id bound and a non-empty last message. The order getter turns the entry list into a comma
 * list. Instances compare and hash by all nine constructor values, so two built from the same
 * values are equal.
 */
package app.im.dao

import app.conversation3.MessageRequestFilter
import app.conversation3.ReadFilter
import app.im.dao.ConversationDao.ConversationColumn as ConversationListColumn
import app.message.request.MessageRequestType
import com.bytedance.im.core.model.OrderEntry
import com.bytedance.im.core.proto.ConversationType

/**
 * minOrder, maxOrder and maxConvId use -1 for "unset"; conversationType, orderList and
 * messageRequestType use null.
 */
class ConvTableQueryInfo(
    private val readFlag: ReadFilter = ReadFilter.ALL,
    private val conversationType: Int? = null,
    private val minOrder: Long = -1,
    private val maxOrder: Long = -1,
    private val orderList: List<OrderEntry>? = null,
    private val filterEmpty: Boolean = false,
    private val type: MessageRequestFilter = MessageRequestFilter.ALL,
    private val messageRequestType: MessageRequestType? = null,
    private val maxConvId: Long = -1,
) : SqlBuilder() {
    override val select: String
        get() = "conversation_list.*"

    override val where: String get() {
        var selection = ""

        // With type ALL only messageRequestType narrows. ALL_RISKY relies on SQL "and" binding
        // tighter than "or": it keeps non-stranger non-risky rows plus every risky row.
        // ALL_STRANGER or null adds nothing.
        if (type === MessageRequestFilter.ALL) {
            messageRequestType?.let {
                when (it) {
                    MessageRequestType.STRANGER_NOT_RISKY -> {
                        selection = "${ConversationListColumn.COLUMN_RISKY.key} = 0"
                    }

                    MessageRequestType.ALL_RISKY -> {
                        selection = ("("
                                + "${ConversationListColumn.COLUMN_STRANGER.key} = 0"
                                + " and "
                                + ConversationListColumn.COLUMN_RISKY.key
                                + " = 0"
                                + " or "
                                + ConversationListColumn.COLUMN_RISKY.key
                                + " = 1"
                                + ")")
                    }

                    else -> {
                    }
                }
            }
        } else if (type === MessageRequestFilter.NONE_MESSAGE_REQUEST) {
            // Excludes stranger conversations regardless of the risky flag.
            selection = "${ConversationListColumn.COLUMN_STRANGER.key} = 0"
        } else if (type === MessageRequestFilter.ONLY_MESSAGE_REQUEST) {
            if (messageRequestType != null) {
                // This when has no else, so MessageRequestType has exactly these three values, and
                // a new value must be handled here before it compiles.
                selection = when (messageRequestType) {
                    MessageRequestType.ALL_STRANGER -> ConversationListColumn.COLUMN_STRANGER.key + " = 1"
                    MessageRequestType.STRANGER_NOT_RISKY -> {
                        ("${ConversationListColumn.COLUMN_STRANGER.key} = 1"
                                + " and "
                                + "${ConversationListColumn.COLUMN_RISKY.key} = 0")
                    }

                    MessageRequestType.ALL_RISKY -> ConversationListColumn.COLUMN_RISKY.key + " = 1"
                }
            } else {
                // With no subtype, any stranger or risky conversation matches. The parentheses
                // keep this "or" from mixing with conditions appended later with " and ".
                selection = ("("
                        + "${ConversationListColumn.COLUMN_STRANGER.key} = 1"
                        + " or "
                        + "${ConversationListColumn.COLUMN_RISKY.key} = 1"
                        + ")")
            }
        }

        // Each later condition gets a leading " and " only when something precedes it, so the
        // result never starts with a connector; ALL adds no read condition.
        if (readFlag === ReadFilter.UNREAD) {
            selection += if (selection.isNotEmpty()) " and " else ""
            selection += "${ConversationListColumn.COLUMN_UNREAD_COUNT.key} > 0"
        } else if (readFlag === ReadFilter.READ) {
            selection += if (selection.isNotEmpty()) " and " else ""
            selection += "${ConversationListColumn.COLUMN_UNREAD_COUNT.key} = 0"
        }

        // The type is added only if it equals the value of some ConversationType entry; an unknown
        // number is dropped and does not filter anything.
        conversationType?.let {
            val conversationTypes: List<Int> = ArrayList(
                listOf(
                    *ConversationType.entries.toTypedArray()
                ).map { obj: ConversationType -> obj.value }
            )

            if (conversationTypes.contains(it)) {
                selection += if (selection.isNotEmpty()) " and " else ""
                selection += "${ConversationListColumn.COLUMN_CONVERSATION_TYPE.key} = $it"
            }
        }

        // Setting either bound is enough. An unset minOrder is used literally, e.g. minOrder = -1 and
        // maxOrder = 500 gives "between -1 and 500"; an unset maxOrder leaves the range open above.
        // SQL between includes both ends.
        if (minOrder != -1L || maxOrder != -1L) {
            val upperOrder = if (maxOrder == -1L) Long.MAX_VALUE else maxOrder
            selection += if (selection.isNotEmpty()) " and " else ""
            // Message request queries range over the update time instead of the sort order
            selection += if (messageRequestType == null) {
                // Equal bounds collapse to one equality test, e.g. minOrder = maxOrder = 42 gives
                // "= 42" instead of a between.
                if (minOrder == maxOrder) {
                    "${ConversationListColumn.COLUMN_SORT_ORDER.key} = $minOrder"
                } else {
                    ("${ConversationListColumn.COLUMN_SORT_ORDER.key}"
                            + " between $minOrder"
                            + " and "
                            + "$upperOrder")
                }
            } else {
                if (minOrder == maxOrder) {
                    "${ConversationListColumn.COLUMN_UPDATE_TIME.key} = $minOrder"
                } else {
                    ("${ConversationListColumn.COLUMN_UPDATE_TIME.key}"
                            + " between $minOrder"
                            + " and "
                            + "$upperOrder")
                }
            }
        }

        // Strict bound: maxConvId = 1000 keeps short ids up to 999.
        if (maxConvId != -1L) {
            selection += if (selection.isNotEmpty()) " and " else ""
            selection += "${ConversationListColumn.COLUMN_SHORT_ID.key} < $maxConvId"
        }

        // In SQL a NULL last message uuid also fails <> '', so such rows are dropped along with
        // empty ones.
        if (filterEmpty) {
            selection += if (selection.isNotEmpty()) " and " else ""
            selection += "${ConversationListColumn.COLUMN_LAST_MSG_UUID.key} <> ''"
        }

        // An empty string means this table adds no where condition.
        return selection
    }

    override val order: String get() {
        return if (this.orderList.isNullOrEmpty()) {
            ""
        } else {
            // Each entry becomes " key type" with a leading space, joined by ", "; the extra
            // spaces are collapsed later by SqlQueryBuilder.buildSelectSql.
            orderList?.joinToString(", ") { orderEntry ->
                String.format(" %s %s", orderEntry.key, orderEntry.orderType.value)
            } ?: ""
        }
    }

    /**
     * SqlQueryBuilder uses conversation_list as the from table, so this builder adds no join
     * clause.
     */
    override val join: String
        get() = ""

    /**
     * Compares the same nine fields that hashCode mixes; a new constructor parameter must be added
     * to both, and to toString.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConvTableQueryInfo) return false

        if (readFlag != other.readFlag) return false
        if (conversationType != other.conversationType) return false
        if (minOrder != other.minOrder) return false
        if (maxOrder != other.maxOrder) return false
        if (orderList != other.orderList) return false
        if (filterEmpty != other.filterEmpty) return false
        if (type != other.type) return false
        if (messageRequestType != other.messageRequestType) return false
        if (maxConvId != other.maxConvId) return false

        return true
    }

    /**
     * Mixes the fields with the usual multiply-by-31 scheme; null fields count as 0.
     */
    override fun hashCode(): Int {
        var result = readFlag.hashCode()
        result = 31 * result + (conversationType?.hashCode() ?: 0)
        result = 31 * result + minOrder.hashCode()
        result = 31 * result + maxOrder.hashCode()
        result = 31 * result + (orderList?.hashCode() ?: 0)
        result = 31 * result + filterEmpty.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (messageRequestType?.hashCode() ?: 0)
        result = 31 * result + maxConvId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConvTableQueryInfo(readFlag=$readFlag, conversationType=$conversationType, minOrder=$minOrder, maxOrder=$maxOrder, orderList=$orderList, filterEmpty=$filterEmpty, type=$type, messageRequestType=$messageRequestType, maxConvId=$maxConvId)"
    }
}
