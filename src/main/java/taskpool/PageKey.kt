package taskpool

data class PageKey<K>(val _key: K, val pageSize: Int, val pageType: PageType? = null) {

    // Equality looks only at pageType, while hashCode uses the key.
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other === this) {
            return true
        }
        val otherPage = other as? PageKey<K> ?: return false
        // Two keys with different _key values are equal when their pageType matches, and two keys
        // with the same _key but different pageType are not.
        return pageType == otherPage.pageType
    }

    override fun hashCode(): Int {
        return _key.hashCode()
    }

    enum class PageType {
        REFRESH, PRE, NEXT
    }
}
