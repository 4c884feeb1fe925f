// Stand-in for the Lynx engine's navigation module (the native module a page navigates through): only its registered name; no engine runs it here.
package com.zenlafen.tasm.navigator

class NavigationModule {
    companion object {
        const val NAME = "NavigationModule"
    }
}
