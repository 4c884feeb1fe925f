/*
 * Numbered regions with location labels, which can be looked up by their numeric code.
 */
package com.bytedance.pipo.verify.ixrerex

/**
 * 数据中心
 */
enum class DataCenter(val loc: String, val value: Int) {
    EU("EU", 1),
    US("US", 2),
    SG("SG", 3);

    companion object {
        /**
         * Unmatched codes such as 0 or 4 fall back to SG.
         */
        fun valueOf(value: Int): DataCenter {
            for (center in values()) {
                if (value == center.value) {
                    return center
                }
            }
            return SG
        }
    }
}
