// Stand-in for the sign-in SDK's email account service accessor: one service per process.
package authservice

object AuthServiceProvider {
    private val service = AuthService()

    @JvmStatic
    fun instance(): AuthService = service
}
