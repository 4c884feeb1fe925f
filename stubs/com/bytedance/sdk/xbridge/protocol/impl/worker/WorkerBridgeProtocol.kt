// Stand-in for the xbridge SDK's worker protocol: how a page's bridge answers calls that come from a JS worker rather than a view.
package com.bytedance.sdk.xbridge.protocol.impl.worker

import bridge.context.CallContext

class WorkerBridgeProtocol(val bridgeContext: CallContext)
