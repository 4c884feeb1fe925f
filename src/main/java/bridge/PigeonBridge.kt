package bridge

import auth.AuthInfo

/**
 * What the app answers the Pigeon IM core about the seller: the auth info the IM logs in with
 * (PigeonBridgeForSeller fetches the shop region and the IM token for it). The core reaches it
 * through PigeonDepend.authInfoProvider.
 */
interface PigeonBridge {
    /**
     * A code other than 0 or an empty token means no usable login; null when nothing came back.
     */
    suspend fun requestPigeonAuthInfo(): AuthInfo?
}
