/*
 * Implements MockAB by giving each storage a random number from 0 to 999 that is kept once
 * written. Every call to getValue maps that number to one of two groups and marks that group's id
 * as exposed.
 */
package com.selralin.seller.business.api_prefetch.impl

import com.bytedance.news.common.settings.internal.SettingsContextHolder
import settingsexposure.ExposedSettingsManager
import settingsstore.SettingsStorage
import java.util.Random

class `MockAB$$Impl`(
        private val mStorage: SettingsStorage
) : MockAB {

    private val mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext())

    override fun v0Enable(): Boolean {
        return true
    }

    override fun v1Disable(): Boolean {
        return false
    }

    override fun getValue(): Boolean {
        val key = "MockAB"
        // The fast path reads without a lock; the check is repeated under the lock so that
        // concurrent first calls store only one number.
        val num = if (mStorage.contains(key)) {
            mStorage.getInt(key)
        } else {
            synchronized(mStorage) {
                if (mStorage.contains(key)) {
                    mStorage.getInt(key)
                } else {
                    // nextInt(MAX_NUM) yields 0 to 999.
                    val tmp = Random().nextInt(MAX_NUM)
                    mStorage.putInt(key, tmp)
                    mStorage.apply()
                    tmp
                }
            }
        }
        // 0~499 为 v0 组，500~999 为 v1 组
        var tmp = 0.0
        tmp = 500.0
        // For example, num 312 returns true after marking "20000001"; num 731 fails this test,
        // passes the next one, and returns false.
        return if (num < tmp) {
            mExposedManager.markVidExposed("20000001")
            true
        } else if (num < tmp + 500.0) {
            mExposedManager.markVidExposed("20000002")
            false
        } else {
            // Only a stored value of 1000 or more reaches this branch, and it returns true.
            v0Enable()
        }
    }

    companion object {
        private const val MAX_NUM = 1000
    }

}
