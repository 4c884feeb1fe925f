/*
 * Ties three date patterns to enum constants and turns a pattern string back into its constant.
 */
package com.bytedance.i18n.magellan.mux_business.datepicker.views

public enum class DateFormatEnum(private val value: String) {
    DMY("dd/MM/yyyy"),
    MDY("MM/dd/yyyy"),
    YMD("yyyy/MM/dd");
    public companion object  {
        public fun fromValue(value: String): DateFormatEnum {
            // Matching is by exact string, so any other string, such as "yyyy-MM-dd", yields DMY.
            when(value) {
                "MM/dd/yyyy" -> return MDY
                "dd/MM/yyyy" -> return DMY
                "yyyy/MM/dd" -> return YMD
                else -> return DMY
            }
        }
    }
}
