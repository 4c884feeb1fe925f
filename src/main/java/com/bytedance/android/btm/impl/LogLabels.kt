package com.bytedance.android.btm.impl

import com.selralin.seller.R

/** The string resources that label the parts of a BTM/BCM monitor log line. */
object LogLabels {
    val ERROR_CODE = R.string.btm_log_error_code
    val ERROR_MSG = R.string.btm_log_error_msg
    val BTM_ID = R.string.btm_log_btm_id
    val PARAMS = R.string.btm_log_params
    val RULE = R.string.btm_log_rule
    val CATEGORY = R.string.btm_log_category
    val CHECK_TYPE = R.string.btm_log_check_type
    val EXPECT_VALUE = R.string.btm_log_expect_value
    val ACTUAL_VALUE = R.string.btm_log_actual_value
    val SUMMARY = R.string.btm_log_summary
}
