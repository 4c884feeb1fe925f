/*
 * Holds the buffered pull intents and the last pull and last successful pull times for each inbox.
 */
package im.getmsgbyuser

import android.util.SparseArray

data class GetMsgByUserBufferState (
    val requests: SparseArray<GetMsgByUserIntent> = SparseArray(),
    val lastPullTimestamps: SparseArray<Long> = SparseArray(),
    val lastPullSuccessTimestamps: SparseArray<Long> = SparseArray(),
)
