package account

import app.login2.AuthScope

/**
 * The scopes the official account link asks of the sign-in service: a region may name its own
 * list (none does, so every region takes the default scopes), and the account type scope is asked
 * only when the creator data supports that authorization.
 */
object AccountService {
    val scopeMap: Map<String, Set<AuthScope>> = emptyMap()

    val extraScope: AuthScope = AuthScope.AccountType
}
