/*
 * Checks whether an integer edit status is default or success.
 */
package app.state3

import app.enums.EditStatus

internal fun isDefaultOrSuccess(state : Int) : Boolean{
    return state == EditStatus.EDIT_STATUS_DEFAULT.value ||
            state == EditStatus.EDIT_STATUS_SUCCESS.value
}
