/*
 * Creates a blank AppHomeData from its no-argument constructor defaults.
 */
package app.home.data

import client.AppHomeData

class AppHomeDataFactory {
    fun createEmpty(): AppHomeData {
        return AppHomeData()
    }
}
