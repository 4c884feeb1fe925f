package app.im.dao

class QueryInfo(
    val convTableQueryInfo: ConvTableQueryInfo,
    val settingsTableQueryInfo: SettingsTableQueryInfo?,
    convKvTableQueryInfo: ConvKvTableQueryInfo?
) {
    // The kv-table argument is not stored; this property is always null.
    val convKvTableQueryInfo: ConvKvTableQueryInfo? = null

    /**
     * Equality holds only when both the conv-table and settings-table infos are equal, because the
     * kv-table property is null on every instance.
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
        // convKvTableQueryInfo is always null, so this term is always the same constant and never
        // separates two instances.
        result = 31 * result + convKvTableQueryInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "QueryInfo(convTableQueryInfo=$convTableQueryInfo, settingsTableQueryInfo=$settingsTableQueryInfo, convKvTableQueryInfo=$convKvTableQueryInfo)"
    }
}
