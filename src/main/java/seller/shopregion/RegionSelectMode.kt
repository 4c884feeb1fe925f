/*
 * Lists the two display modes a region selector can run in.
 */
package seller.shopregion

enum class RegionSelectMode {
    NORMAL_REGION_SELECT,
    STYLE_FOR_HOMEPAGE_TODO,
}
