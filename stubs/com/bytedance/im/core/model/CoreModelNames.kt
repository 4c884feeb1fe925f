// Stand-in for the IM SDK's model classes under their readable names: Message, BusinessDirectPushNotify and MsgListParams are the stand-ins Message2, d_2 and k1_2.
package com.bytedance.im.core.model

typealias Message = Message2
typealias BusinessDirectPushNotify = d_2
typealias MsgListParams = k1_2
