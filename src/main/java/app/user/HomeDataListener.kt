/*
 * Callback contract for home data updates and received common data.
 */
package app.user

import client.AppHomeData
import seller.AppCommonData

interface HomeDataListener {
    fun onHomeDataChanged(appHomeData: AppHomeData)
    fun onCommonDataReceived(appCommonData: AppCommonData)
}
