/*
 * Holds a single favorite kind, coded as the integer 1.
 */
package app.codes

enum class FavoriteType private constructor(private val value: Int) {
    FAVORITE(1) //收藏
}
