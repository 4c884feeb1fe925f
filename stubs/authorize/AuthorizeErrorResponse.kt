// Stand-in for the sign-in SDK's authorize response (TikTok sign-in is not rebuilt here): the platform's error code and message, whether the user cancelled, and the code, state and open id it returns.
package authorize

open class AuthorizeErrorResponse(
    @JvmField val errorCode: Int = 0,
    @JvmField val errorMessage: String? = null,
    @JvmField val isCancel: Boolean = false,
    @JvmField val code: String? = null,
    @JvmField val state: String? = null,
    @JvmField val openId: String? = null,
)
