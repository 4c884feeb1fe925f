/*
 * Value holder for a filter map, a category list and an id, each defaulting to empty.
 */
package app.filter

class CheckFilter(val filter: Map<String, List<String>> = HashMap(),
                  val category: List<String> = ArrayList(),
                  val id: String = "") {

    override fun equals(other: Any?): Boolean {
        if (other is CheckFilter) {
            if (filter != other.filter) return false
            if (category != other.category) return false
            if (id != other.id) return false
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        // Combines all three fields that equals compares, so equal filters always hash alike.
        return (filter.hashCode() * 31 + category.hashCode()) * 31 + id.hashCode()
    }

    override fun toString(): String {
        return "CheckFilter(filter=$filter, category=$category, id=$id)"
    }
}
