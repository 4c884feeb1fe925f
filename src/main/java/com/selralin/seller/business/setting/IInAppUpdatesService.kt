/*
 * Declares the update-checker contract that the in-app update manager implements, plus integer
 * codes for switch strategies.
 */
package com.selralin.seller.business.setting

import app.update3.UpdateChecker

interface IInAppUpdatesService : UpdateChecker {
    interface ISwitchStrategy {
        companion object {
            const val CLOSS_INAPP_UPDATA: Int = 0
            const val OPEN_DIALOG_UPDATA: Int = 1
            const val OPEN_SETTING_UPDATA: Int = 2
            const val OPEN_INAPP_UPDATA: Int = 3
        }
    }

}
