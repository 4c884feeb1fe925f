// Stand-in for the IM SDK's model classes under their readable names: ErrorInfo, Message (the core's Message2), BusinessDirectPushNotify and MsgListParams are the stand-ins f0_2, Message2, d_2 and k1_2.
package com.bytedance.im.core.model

typealias ErrorInfo = f0_2
typealias Message = Message2
typealias BusinessDirectPushNotify = d_2
typealias MsgListParams = k1_2
