/*
 * Codes a text block as paragraph 1 or list 2.
 */
package app.codes

enum class TextBlockType private constructor(private val value: Int) {
    Paragraph(1),  //段落
    List(2) //列表
}
