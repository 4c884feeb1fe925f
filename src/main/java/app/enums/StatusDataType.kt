/*
 * Status data kinds: a string is 1 and a time is 2.
 */
package app.enums

enum class StatusDataType(private val value: Int) {
    StatusData_String(1),
    StatusData_Time(2)
}
