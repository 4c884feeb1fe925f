package upgrade

import app.update3.InAppUpgradeConfig

class InAppUpgradeConfigDefault {
    /**
     * Gives the fallback upgrade config, with both upgrade switches off.
     */
    fun a(): InAppUpgradeConfig = InAppUpgradeConfig()
}
