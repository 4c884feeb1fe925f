/*
 * Codes descending order as 0 and ascending order as 1.
 */
package app.codes

enum class SortOrder private constructor(private val value: Int) {
    DESC(0), //降序
    ASCE(1) //升序
}
