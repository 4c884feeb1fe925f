// Stand-in for the Godzilla stability SDK's Android Q DeadSystemException fix: on a device it patches the application's system hooks; here applyTo() leaves them as they are.
package deadsystem

import android.app.Application

class AndroidQApplicationFix {
    fun applyTo(application: Application) {
    }
}
