/*
 * Codes single choice as 1 and multiple choice as 2.
 */
package app.codes

enum class ChoiceType private constructor(private val value: Int) {
    SingleChoice(1), //单选
    MultipleChoice(2) //多选
}
