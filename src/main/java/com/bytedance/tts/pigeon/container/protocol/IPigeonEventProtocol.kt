/*
 * Single callback contract that a business component registers upstream, combining page lifecycle,
 * conversation, message, websocket, account login and logging listeners in one interface.
 */
package com.bytedance.tts.pigeon.container.protocol

import com.bytedance.tts.pigeon.GECPigeon
import im.listener.AccountLoginListener
import im.listener.ConversationListener
import im.listener.LogListener
import im.listener.MessageListener
import im.listener.PageLifecycleListener
import im.listener.WebSocketListener

/**
 * container playload中的配置和数据
 * 业务组件注册到上游的回调，包括pigeon global的事件，和container本身的生命周期等事件
 */
interface IPigeonEventProtocol : PageLifecycleListener, ConversationListener, MessageListener, WebSocketListener,
    AccountLoginListener, LogListener {

    /**
     * Every implementer exposes the GECPigeon instance it works with.
     */
    val gecPigeon: GECPigeon
}
