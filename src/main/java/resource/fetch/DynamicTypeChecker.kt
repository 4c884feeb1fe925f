/*
 * Reports whether an integer code equals one of two accepted values.
 */
package resource.fetch

object DynamicTypeChecker {
    fun isDynamicType(dynamic: Int): Boolean {
        return dynamic == 1 || dynamic == 2
    }
}
