/*
 * Codes the three kinds of material check result as integers 1 to 3.
 */
package app.codes

enum class MaterialCheckResultType private constructor(private val value: Int) {
    MaterialCheckResultType_Overall(1), // 大纲
    MaterialCheckResultType_Model(2), // 模特
    MaterialCheckResultType_Detail(3) // 细节
}
