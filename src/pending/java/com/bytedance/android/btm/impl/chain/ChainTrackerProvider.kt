/*
 * Returns the callback from ChainRecordFactory.instance.createCallback each time it is invoked.
 */
package com.bytedance.android.btm.impl.chain

import l2.ChainRecordCallback
import p1.ChainRecordFactory

internal object ChainTrackerProvider : () -> ChainRecordCallback  {
    override fun invoke(): ChainRecordCallback = ChainRecordFactory.instance.createCallback()
}
