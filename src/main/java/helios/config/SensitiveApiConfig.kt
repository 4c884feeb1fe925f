/*
 * Holds the metadata of a sensitive API, with hand-written equals and hashCode because permissions
 * is an Array. The generated versions would compare arrays by reference. Both methods cover the
 * same eight fields and leave invokeType out, so two configs that differ only in invokeType are
 * equal and hash alike.
 */
package helios.config

/**
 * 敏感API配置数据类
 */
data class SensitiveApiConfig(
    val id: Int,
    val abstractOfApi: String = "",
    val resourceName: String = "",
    val resourceId: String = "",
    val permissions: Array<String> = arrayOf(),
    val permissionMode: Int = 0,
    val isCustomApi: Boolean = false,
    val dataTypes: List<String> = emptyList(),
    val invokeType: String = "before"
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SensitiveApiConfig

        if (id != other.id) return false
        if (abstractOfApi != other.abstractOfApi) return false
        if (resourceName != other.resourceName) return false
        if (resourceId != other.resourceId) return false
        // contentEquals compares elements, so two separately built arrays holding the same strings
        // match.
        if (!permissions.contentEquals(other.permissions)) return false
        if (permissionMode != other.permissionMode) return false
        if (isCustomApi != other.isCustomApi) return false
        if (dataTypes != other.dataTypes) return false
        return true
    }
    
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash. With id 1 and empty strings,
        // the result is 31 after abstractOfApi and 961 after resourceName, and larger values wrap
        // on Int overflow.
        var result = id
        result = 31 * result + abstractOfApi.hashCode()
        result = 31 * result + resourceName.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + permissionMode
        result = 31 * result + isCustomApi.hashCode()
        result = 31 * result + dataTypes.hashCode()
        return result
    }
}
