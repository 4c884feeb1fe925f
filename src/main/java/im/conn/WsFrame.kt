/*
 * Immutable WsMessageInfo value carrying sequence and log ids, service, method, command and
 * business numbers, and nullable payload fields.
 */
package im.conn

import websocket.WsMessageInfo

internal class WsFrame(
    override val mSeqid: Long,
    override val mLogid: Long,
    override val mService: Int,
    override val mMethod: Int,
    override val mPayloadType: String?,
    override val mPayloadEncoding: String?,
    override val mPayload: ByteArray?,
    override val cmd: Int,
    override val businessID: Int
) : WsMessageInfo
