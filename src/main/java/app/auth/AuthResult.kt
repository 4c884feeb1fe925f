/*
 * Carries an authorization code, its verifier and any authorize error response.
 */
package app.auth

import authorize.AuthorizeErrorResponse

public data class AuthResult(
  public val authCode: String?,
  public val codeVerify: String?,
  public val authorizeErrorResponse: AuthorizeErrorResponse?,
)
