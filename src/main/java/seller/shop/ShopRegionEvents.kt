/*
 * Declares ShopRegionEvents, an empty class with no members or behavior.
 */
package seller.shop

class ShopRegionEvents {
}
