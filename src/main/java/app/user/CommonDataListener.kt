/*
 * Callback contract notified when common data changes, possibly to null.
 */
package app.user

import seller.AppCommonData

interface CommonDataListener {
    fun onCommonDataChanged(commonData: AppCommonData?)
}
