/*
 * Gives the sign-in status listener a name within the account package.
 */
package account

typealias AuthStatusObserver = app.login2.AuthStatusListener
