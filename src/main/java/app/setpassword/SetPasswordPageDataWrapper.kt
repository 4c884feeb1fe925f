/*
 * Carries optional PIN page data as an untyped map for pageState.
 */
package app.setpassword

data class SetPasswordPageDataWrapper(val pinPasswordPageData: Map<String, Any?>? = null)
