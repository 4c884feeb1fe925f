/*
 * Codes light mode as 1 and dark mode as 2.
 */
package app.codes

enum class ThemeMode private constructor(private val value: Int) {
    Light_Mode(1),//浅色模式
    Dark_Mode(2) //深色模式
}
