// Stand-in for the xbridge SDK's secure-call auth manager: holds the secure JSB config the bridge is given.
package com.bytedance.sdk.xbridge.auth.secure

import secureconfig.SecureJSBAuthConfig

object SecureAuthManager {
    @Volatile
    var secureJSBAuthConfig: SecureJSBAuthConfig = SecureJSBAuthConfig()
}
