// Stand-in for the account SDK's account event: its type and, for a logout, the scene it came from.
package event

class AccountEvent(val type: Int, val logoutScene: String? = null)
