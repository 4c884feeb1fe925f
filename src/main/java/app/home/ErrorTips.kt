/*
 * Error message carried by HomeState, given as raw text or a string resource.
 */
package app.home

import androidx.annotation.StringRes

data class ErrorTips(
    val errorString: String? = null,
    @StringRes val errorStringRes: Int? = null
)
