// Stand-in for the privacy SDK's hybrid (web view) monitor service interface: none is loaded here,
// so the Ixnevik service finds none to start.
package com.bytedance.pumbaa.hybrid.api

import app.proxy.CommonProxy
import com.bytedance.ixnevik.base.ICommonService
import hybrid.config.HybridConfig

interface IHybridService : ICommonService<CommonProxy, () -> HybridConfig, Unit>
