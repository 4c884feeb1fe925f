package com.bytedance.lanvera.model

/**
 * One offline package that an update brought: its channel, the group the channel belongs to and
 * the access key it was checked under.
 */
data class UpdatePackage(
    val channel: String,
    val groupName: String,
    val accessKey: String? = null,
)
