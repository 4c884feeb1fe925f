package com.bytedance.im.core.client.configs

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * - [enableEncryption] 是否开启 DB 加密
 * - [enableMigration] 是否允许 DB 中数据的加密迁移
 * - [maxMigrationAttemptCount] 触发加密迁移的最大次数
 * - [deleteOldDbAfterMigration] 加密迁移之后是否直接删除 SDK 的非加密 DB
 * - [forceRollBackEncryption] 是否需要强制回退加密
 * - [maxKeystoreFailureCount] 触发 KeyStore 更新的最大次数
 * - [maxDbSizeForDefaultMigration] 可以通过同步加密迁移数据的最大 DB 大小
 * - [maxDbSizeForBackgroundMigration] DB 过大触发后台异步迁移数据的最大 DB 大小
 * - [defaultMigrationTimeOut] 同步迁移最大允许耗时
 * - [backgroundWorkerTimeout] 后台队列迁移最大允许耗时
 * - [resetDbWhenInsufficientDiskSpace] 当磁盘可用空间不足的时候，是否允许需要迁移数据的 DB 重置
 * - [largeDbFallBackStrategy] 当 DB 大小超过可以执行同步迁移的 DB 最大值的时候重置 DB 的策略
 * */
@Keep
data class IMSDKDbEncryptionConfigV2(
        @SerializedName("enable_encryption")
        val enableEncryption: Boolean = false,

        @SerializedName("enable_migration")
        val enableMigration: Boolean = false,

        @SerializedName("max_migration_attempt_count")
        val maxMigrationAttemptCount: Int = 5,

        @SerializedName("delete_old_db_after_migration")
        val deleteOldDbAfterMigration: Boolean = false,

        @SerializedName("force_roll_back_encryption")
        val forceRollBackEncryption: Boolean = false,

        @SerializedName("max_keystore_failure_count")
        val maxKeystoreFailureCount: Int = 5,

        @SerializedName("max_default_migration_db_size")
        val maxDbSizeForDefaultMigration: Long = 0,

        @SerializedName("max_background_migration_db_size")
        val maxDbSizeForBackgroundMigration: Long = 0,

        @SerializedName("default_migration_timeout")
        val defaultMigrationTimeOut: Long = 10_000,

        @SerializedName("background_migration_worker_timeout")
        val backgroundWorkerTimeout: Long = 300_000,

        @SerializedName("migrate_with_reset_db_when_insufficient_disk_space")
        val resetDbWhenInsufficientDiskSpace: Boolean = false,

        @SerializedName("large_db_fall_back_strategy")
        val largeDbFallBackStrategy: Int = 0
)
