// Stand-in for the verification SDK's registry (verification is not rebuilt here): keeps the dependencies the app registers.
package e61

import verifydeps.VerifyDependenciesBase

object VerifyRegistry {
    @Volatile
    var dependencies: VerifyDependenciesBase? = null
        private set

    @JvmStatic
    fun register(dependencies: VerifyDependenciesBase) {
        this.dependencies = dependencies
    }
}
