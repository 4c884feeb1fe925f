/*
 * Boxes identity type data for SetPasswordState's identity async result.
 */
package app.setpassword

import payment.GetIdentityTypeData

data class GetIdentityTypeDataWrapper(val identityData: GetIdentityTypeData)
