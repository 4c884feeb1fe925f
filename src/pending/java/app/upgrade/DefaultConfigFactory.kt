/*
 * Supplies an InAppUpgradeConfig built with its constructor defaults.
 */
package app.upgrade

import app.update3.InAppUpgradeConfig

class DefaultConfigFactory {
  fun createDefault(): InAppUpgradeConfig = InAppUpgradeConfig()
}
