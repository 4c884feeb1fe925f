/*
 * Reads string extras from the activity's launching intent and maps some of them to a boolean or
 * an integer code, so callers never parse the raw strings themselves.
 */
package app.navigation

import android.app.Activity

/** 未设置时默认为 true */
val Activity.finishIfActionClick
    get() = intent.getStringExtra("finish_if_action_click").let {
        // Only the exact strings "1" and "true" count as set; "0", "false" or "True" all give
        // false.
        it == null || it == "1" || it == "true"
    }

val Activity.actionButton get() = intent.getStringExtra("action_button")

val Activity.actionSchema get() = intent.getStringExtra("action_schema")

/** primary 为 0，secondary 为 1，secondary_gray 为 2，其他为 -1 */
val Activity.actionVariant: Int
    get() = when (intent.getStringExtra("action_variant")) {
        "primary" -> 0
        "secondary" -> 1
        "secondary_gray" -> 2
        else -> -1
    }
