/*
 * Records resource usage figures for one access key, with value equality over all five fields, so
 * two instances holding the same numbers behave as one map key or set member.
 */
package lanrovan

class ResourceInfo(
    val accessKey: String, // ACCESS_KEY
    val accessKeyResourceUsage: Long, // 当前 ACCESS_KEY 的资源使用情况
    val channelCount: Int, // Channel 的个数
    val businessVersion: String, // 业务版本号
    val deleteOldDirCount: Int // 删除旧目录的个数
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceInfo) return false

        if (accessKey != other.accessKey) return false
        if (accessKeyResourceUsage != other.accessKeyResourceUsage) return false
        if (channelCount != other.channelCount) return false
        if (businessVersion != other.businessVersion) return false
        return deleteOldDirCount == other.deleteOldDirCount
    }

    /**
     * Folds the fields in declaration order with multiplier 31; the Long usage goes through its
     * own hashCode and the Int counts are added directly.
     */
    override fun hashCode(): Int {
        var result = accessKey.hashCode()
        result = 31 * result + accessKeyResourceUsage.hashCode()
        result = 31 * result + channelCount
        result = 31 * result + businessVersion.hashCode()
        result = 31 * result + deleteOldDirCount
        return result
    }

    /**
     * The label prints ResourceInfoModel and ChannelCount, so log searches must use those
     * spellings.
     */
    override fun toString(): String {
        return "ResourceInfoModel(accessKey=$accessKey, accessKeyResourceUsage=$accessKeyResourceUsage" +
                ", ChannelCount=$channelCount, businessVersion=$businessVersion" +
                ", deleteOldDirCount=$deleteOldDirCount" +
                ")"
    }
}
