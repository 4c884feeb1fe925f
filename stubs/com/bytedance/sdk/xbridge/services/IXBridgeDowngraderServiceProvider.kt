// Stand-in for the xbridge SDK's downgrader service provider: each bridge gets its own downgrader service.
package com.bytedance.sdk.xbridge.services

interface IXBridgeDowngraderServiceProvider {
    fun provideIXBridgeDowngraderService(): IXBridgeDowngraderService
}
