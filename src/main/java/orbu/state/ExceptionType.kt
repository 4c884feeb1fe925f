/*
 * Six exception types whose public value property exposes integer codes 1 through 6 in declaration
 * order.
 */
package orbu.state

enum class ExceptionType(val value: Int) {
    EXCEPTION_TYPE_FULL_SCREEN(1),
    EXCEPTION_TYPE_TIPS(2),
    EXCEPTION_TYPE_WELCOME_PAGE(3),
    EXCEPTION_TYPE_SCHEMA(4),
    EXCEPTION_TYPE_OPEN_SCHEMA(5),
    EXCEPTION_TYPE_HALF_SCREEN(6),
}
