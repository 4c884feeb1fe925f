/*
 * Implements a reflective Type keyed by a numeric content type and a cell class, with equality and
 * hashing based only on the content type.
 */
package com.bytedance.ies.powerlist.dynamic

import androidx.annotation.IntRange
import com.bytedance.ies.powerlist.PowerCell
import config.DynamicConfig
import model.PowerModel

class DynamicCellType(
  @IntRange(50000, 60000) private val contentType: Int,
  private val cellType: Class<out PowerCell<out PowerModel>>
) : java.lang.reflect.Type {

  init {
    // The range is checked only in debug builds, so in other builds an out-of-range value is
    // accepted.
    if (DynamicConfig.instance.isDebug() && contentType !in 50000..60000) {
      error("contentType range must be in 50000 to 60000")
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DynamicCellType
    // cellType is ignored here, so two instances with contentType 50001 but different cell classes
    // are equal.
    return contentType == other.contentType
  }

  override fun hashCode(): Int {
    return contentType
  }

  companion object
}
