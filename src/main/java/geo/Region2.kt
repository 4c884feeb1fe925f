/*
 * Three coarse regions that CountryCode.region assigns.
 */
package geo

enum class Region2 {
    ROW,
    US,
    EU
}
