/*
 * Holds an optional account result and optional PIN string for setResult.
 */
package app.setpassword

import account.model.Account as AccountInfo

data class SetPasswordResultWrapper(val accountPasswordResult:AccountInfo? = null,val pinPasswordResult:String? = null)
