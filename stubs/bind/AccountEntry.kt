// Stand-in for the account SDK's third-party binding entry of a user.
package bind

class AccountEntry(val platform: String, val platformUid: String?, val displayName: String? = null, val url: String? = null)
