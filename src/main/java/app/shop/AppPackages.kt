/*
 * Holds package-name strings; only the US one is publicly readable.
 */
package app.shop

object AppPackages {
    val usPackageName: String = "com.example.seller.us"
    private val sellerPackageName: String = "com.example.seller"
}
