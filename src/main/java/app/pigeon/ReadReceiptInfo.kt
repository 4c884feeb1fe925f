/*
 * Holds the read-receipt values for one message and exposes only the read uid list through
 * ReadUidProvider.
 */
package app.pigeon

import im.pigeon.api.ReadUidProvider

internal class ReadReceiptInfo(
    private val readUidList: List<Long?>,
    private val allUidList: List<Long?>,
    private val conId: String,
    private val msgId: Long,
    private val msgSendUid: Long
) : ReadUidProvider {

    /**
     * Returns the list passed in, not a copy, so later changes made by the caller show here.
     */
    override fun getReadUids(): List<Long?> {
        return readUidList
    }

}
