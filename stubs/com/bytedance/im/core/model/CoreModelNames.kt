// Stand-in for the IM SDK's message model under its other readable name: Message is the core's Message2.
package com.bytedance.im.core.model

typealias Message = Message2
