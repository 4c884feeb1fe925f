package app.im.dao

class QueryInfo(
    val convTableQueryInfo: ConvTableQueryInfo,
    val settingsTableQueryInfo: SettingsTableQueryInfo?,
    convKvTableQueryInfo: ConvKvTableQueryInfo?
) {
    // The kv-table argument is stored as passed.
    val convKvTableQueryInfo: ConvKvTableQueryInfo? = convKvTableQueryInfo

    /**
     * Equality holds only when the conv-table, settings-table and kv-table infos are all equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryInfo) return false

        if (convTableQueryInfo != other.convTableQueryInfo) return false
        if (settingsTableQueryInfo != other.settingsTableQueryInfo) return false
        if (convKvTableQueryInfo != other.convKvTableQueryInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = convTableQueryInfo.hashCode()
        result = 31 * result + (settingsTableQueryInfo?.hashCode() ?: 0)
        // convKvTableQueryInfo may be null; a null value contributes 0.
        result = 31 * result + convKvTableQueryInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "QueryInfo(convTableQueryInfo=$convTableQueryInfo, settingsTableQueryInfo=$settingsTableQueryInfo, convKvTableQueryInfo=$convKvTableQueryInfo)"
    }
}
