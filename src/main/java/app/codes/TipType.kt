/*
 * Codes a tip as a course, 1, or knowledge, 2.
 */
package app.codes

enum class TipType private constructor(private val value: Int) {
    TIP_COURSE(1),
    TIP_KNOWLEDGE(2)
}
