/*
 * Gives a Boolean experiment flag from a bucket in 0..999 that is drawn at random on the first
 * read and kept under the AccountV2_AB key. The value getter reads or creates that bucket, then
 * maps the lower half to false and the upper half to true, logging an exposure id for the arm it
 * lands in.
 */
package com.selralin.seller.business.account.impl.v2

import settingsstore.SettingsStorage
import com.bytedance.news.common.settings.internal.SettingsContextHolder
import settingsexposure.ExposedSettingsManager
import java.util.Random

public class `AccountV2ABSettings$$Impl` public constructor(private val storage: SettingsStorage) : AccountV2ABSettings {
  private val exposedManager: ExposedSettingsManager = ExposedSettingsManager.getInstance(SettingsContextHolder.b())

  override val value: Boolean
    get() {
      // The bucket is picked once and kept in storage; the lock only guards the first pick.
      val num: Int = if (storage.contains("AccountV2_AB")) {
        storage.getInt("AccountV2_AB")
      } else {
        synchronized(storage) {
          // Checked again under the lock so that two threads that both missed the key don't store
          // different buckets.
          if (storage.contains("AccountV2_AB")) {
            storage.getInt("AccountV2_AB")
          } else {
            val picked = Random().nextInt(0x3e8)
            storage.putInt("AccountV2_AB", picked)
            storage.apply()
            picked
          }
        }
      }
      // Buckets 0..499 get v1, 500..999 get v2.
      val firstBound = (0 + 500.0).toInt()
      return when {
          num < firstBound -> {
            exposedManager.logExposure("73719146")
            false
          }

          num < (firstBound + 500.0).toInt() -> {
            exposedManager.logExposure("73719147")
            true
          }

          else -> v1()
      }
    }

  override fun v1(): Boolean = false

  override fun v2(): Boolean = true

  public companion object {
    private const val MAX_NUM: Int = 1000
  }
}
