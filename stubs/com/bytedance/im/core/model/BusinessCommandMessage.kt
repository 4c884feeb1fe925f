// Stand-in for the IM SDK's business command message: a command the IM core hands to the host through ClientBridge.onBusinessCommand.
package com.bytedance.im.core.model

class BusinessCommandMessage
