package taskpool

data class PageKey<K>(val _key: K, val pageSize: Int, val pageType: PageType? = null) {

    // Equality looks at the key and pageType, while hashCode uses the key alone.
    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other === this) {
            return true
        }
        val otherPage = other as? PageKey<K> ?: return false
        // Two keys are equal when both their _key and pageType match; pageSize is not compared.
        return _key == otherPage._key && pageType == otherPage.pageType
    }

    override fun hashCode(): Int {
        return _key.hashCode()
    }

    enum class PageType {
        REFRESH, PRE, NEXT
    }
}
