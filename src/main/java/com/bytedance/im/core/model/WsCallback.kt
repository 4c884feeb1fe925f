package com.bytedance.im.core.model

/**
 * The callback a socket payload is sent with (IMClient.sendCommandWithOptions), handed on with the
 * payload's response.
 */
interface WsCallback
