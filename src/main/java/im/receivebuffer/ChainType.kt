/*
 * Wraps the two kinds of buffered input so one channel can carry both.
 */
package im.receivebuffer

internal sealed class ChainType {
    data class OnGetByUserRequested(val getByUserBufferItem: ReceiveBuffer.GetByUserBufferItem) : ChainType()
    data class OnWsMessageReceived(val newMsgNotifyBufferItem: ReceiveBuffer.NewMsgNotifyBufferItem) : ChainType()
}
