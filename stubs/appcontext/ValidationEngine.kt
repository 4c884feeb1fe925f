// Stand-in for the app-context SDK's build info: the package name of the app's US build, which the security SDKs sign for under their own app id.
package appcontext

class ValidationEngine private constructor() {
    val appId: String = "com.selralin.seller.us"

    companion object {
        @JvmStatic
        val instance = ValidationEngine()
    }
}
