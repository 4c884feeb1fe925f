// Stand-in for the privacy SDK's policy decision (PDP) service interface: none is loaded here, so
// the Ixnevik service finds none to start.
package com.bytedance.pumbaa.pdp.adapter.api

import app.proxy.CommonProxy
import com.bytedance.ixnevik.base.ICommonService
import com.google.gson.JsonObject

interface IPDPPumbaaService : ICommonService<CommonProxy, () -> JsonObject?, Unit>
