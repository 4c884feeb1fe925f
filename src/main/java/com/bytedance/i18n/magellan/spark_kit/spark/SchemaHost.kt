/*
 * Gives a schema's host, or an empty string when Uri finds none.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import android.net.Uri

fun getSchemaHost(schema: String): String {
    return Uri.parse(schema).host ?: ""
}
