// Stand-in for the IM SDK's message receive info: extra data delivered with received messages.
package com.bytedance.im.core.model;

public class MsgListParams {
}
