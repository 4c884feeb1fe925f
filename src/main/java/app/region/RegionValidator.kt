/*
 * Checks that a region is filled in: null, "" and "  " all give false.
 */
package app.region

/**
 * 区服校验工具：只关心区服是否已填写（非空且非空白）。
 */
object RegionValidator {
    fun isNonBlankRegion(region: String?): Boolean = !region.isNullOrBlank()
}
