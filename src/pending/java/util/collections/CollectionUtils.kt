package util.collections

import scopes.ScopeItem
import scopeset.ScopeList

object CollectionUtils {

    /**
     * 将两个集合合并，返回包含两个集合中所有元素的集合。
     *
     * 该方法会根据第一个集合的类型优化合并操作：
     * - 若第二个集合为空，则直接返回第一个集合。
     * - 若第一个集合为 null，则直接返回第二个集合。
     * - 若第一个集合为 LinkedHashSet 类型，则直接在原集合中添加第二个集合的元素，避免创建新集合。
     * - 对于其他类型的集合，会创建一个新的 LinkedHashSet 来存储合并后的元素。
     *
     * @param T 集合中元素的类型。
     * @param collection1 第一个集合，可能为 null。
     * @param collection 第二个集合，不能为 null。
     * @return 合并后的集合，使用 LinkedHashSet 存储元素（如果第一个集合不是 LinkedHashSet）。
     *
     */
    fun <T> mergeCollections(
        collection1: Collection<T>?,
        collection: Collection<T>
    ): Collection<T>? {
        // An empty second collection returns collection1 unchanged, which may be null.
        if (collection.isEmpty()) {
            return collection1
        }

        if (collection1 == null) {
            return collection
        }

        // When collection1 is a LinkedHashSet it is changed in place, so the caller's set also
        // gains the new elements.
        return if (collection1 is LinkedHashSet<T>) {
            collection1.addAll(collection)
            collection1
        } else {
            // Copying into a LinkedHashSet removes duplicates while keeping the order, e.g.
            // [a,b,a] plus [c] gives [a,b,c].
            val newSet = LinkedHashSet(collection1)
            newSet.addAll(collection)
            newSet
        }
    }

    /**
     *  过滤 null 和 Empty
     */
    fun filterScopes(scopes: Iterable<ScopeItem?>, ): ScopeList<ScopeItem> {
        val enabledScopes = ScopeList<ScopeItem>()
        for (scope in scopes) {
            // ScopeItem.Empty is skipped in the same way as null.
            if(scope != null && scope!=ScopeItem.Empty){
                enabledScopes.add(scope)
            }
        }
        return enabledScopes
    }


}
