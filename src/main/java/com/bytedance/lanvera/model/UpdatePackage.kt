package com.bytedance.lanvera.model

/**
 * One offline package that an update brought: its channel and the group the channel belongs to.
 */
data class UpdatePackage(
    val channel: String,
    val groupName: String,
)
