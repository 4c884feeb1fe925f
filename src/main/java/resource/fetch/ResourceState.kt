/*
 * Ten fetch states; any code that compares ordinals or iterates values() depends on this
 * declaration order.
 */
package resource.fetch

enum class ResourceState() {
    PENDING,
    PREPARING,
    FETCHING,
    PROCESSING,
    FINISHED,
    CANCELED,
    BLOCKED,
    RECORDED,
    LIMITED,
    EXECUTED,
}
