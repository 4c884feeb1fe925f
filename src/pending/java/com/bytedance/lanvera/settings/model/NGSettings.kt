/*
 * Top-level settings: a version, named resource lists and event mappers, both nullable.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep

@Keep
data class NGSettings(
    val version: Int,
    val resources: Map<String, List<Resource>>?,
    val mappers: List<EventMapper>?
)
