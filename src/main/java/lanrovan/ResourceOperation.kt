/*
 * Numeric codes for resource lookups; the numbering jumps from 3 to 6.
 */
package lanrovan

enum class ResourceOperation(val number: Int) {
    GET_PATH(1),
    GET_VERSION(2),
    CHECK_EXIST(3),
    GET_INPUT_STREAM(6),
}
