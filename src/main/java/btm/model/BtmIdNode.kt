package btm.model

import org.json.JSONObject

/**
 * A linked-list node carrying a btm id, its show-id, and a reference to the
 * previous node in the chain.
 */
class BtmIdNode(
    var pageShowId: String? = null,
    /** previous btm id node */
    var preNode: BtmIdNode? = null,
    /** current btm id */
    var btmId: String? = null,
) {

    /**
     * preNode is compared with equals, so the comparison walks the whole previous chain; a cyclic
     * chain would recurse without end.
     */
    fun showId(): String? = pageShowId

    fun btmId(): String? = btmId

    fun preNode(): BtmIdNode? = preNode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BtmIdNode) return false
        if (pageShowId != other.pageShowId) return false
        if (preNode != other.preNode) return false
        if (btmId != other.btmId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = pageShowId?.hashCode() ?: 0
        result = 31 * result + (preNode?.hashCode() ?: 0)
        result = 31 * result + (btmId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return JSONObject()
            .apply {
                put("btm_show_id", pageShowId)
                put("btm_id", btmId)
                // Only the previous node's id is written, not the whole chain; JSONObject.put with
                // a null value removes the key, so absent fields are omitted.
                put("pre_btm_id", preNode?.btmId)
            }
            .toString()
    }
}
