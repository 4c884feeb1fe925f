/*
 * Supplies default ClientBridge behaviour so that subclasses override only what they use. Listener
 * and event callbacks do nothing, the boolean state checks answer false, and lookups return null,
 * empty collections or zero. Message accessors pass the Message's own fields through. The
 * non-empty defaults are the local clock for server time, a new NoopReceiveListener as network
 * monitor and a new EmptySendStatus as inbox manager.
 */
package im.client

import app.im.dao.DatabaseMigrationConfig
import com.bytedance.im.core.internal.utils.Storage
import com.bytedance.im.core.model.BusinessCommandMessage
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import okio.ByteString
import startup.metrics.NoopReceiveListener
import startup.metrics.ReceiveListener

internal abstract class ClientBridgeBase : ClientBridge {

  /**
   * Both this and isForeground answer false, so a subclass that overrides neither reports the app
   * as neither background nor foreground.
   */
  override fun isInBackground(): Boolean {
    return false
  }

  override fun isForeground(): Boolean {
    return false
  }

  override fun getHeaders(): Map<String, String>? {
    return null
  }

  override fun removeListener(subscriber: ClientBridge.Callback2?) {
  }

  /**
   * Hands back the message's stored contentPB as is, with no encoding step.
   */
  override fun encodeMessage(msg: Message): ByteString? {
    return msg.contentPB
  }

  override fun isSyncing(): Boolean {
    return false
  }

  override fun getMessageContent(msg: Message): String? {
    return msg.content
  }

  override fun onMessageReceived(
    inbox: Int,
    success: Boolean,
    duration: Long,
    totalMsgCount: Int,
    reason: Int,
    etParams: Map<String, @JvmSuppressWildcards Any>?,
    inMemoryMessageRequestCount: Int,
    inMemoryConversationCount: Int,
  ) {
  }

  override fun onDisconnect() {
  }

  override fun getNetworkMonitor(): ReceiveListener {
    return NoopReceiveListener()
  }

  override fun onStatusChanged(inbox: Int, result: Int) {
  }

  override fun scheduleDatabaseMigration(userId: String, config: DatabaseMigrationConfig): Boolean {
    // No background job by default: the host has taken nothing.
    return false
  }

  /**
   * Falls back to the device clock, so no server offset is applied unless a subclass overrides
   * this.
   */
  override fun getServerTime(): Long {
    return System.currentTimeMillis()
  }

  override fun getConnectionHandle(): ConnectionHandle? {
    return null
  }

  override fun onBusinessCommand(msg: BusinessCommandMessage) {
  }

  /**
   * Returns an empty map rather than null, unlike getHeaders and getInboxInfo, so callers get no
   * tokens without a null check.
   */
  override fun getTokensByKey(event: String): Map<String, String>? {
    return emptyMap()
  }

  override fun reset() {
  }

  override fun getMetrics(): Metrics? {
    return null
  }

  override fun getSampleRate(): Double {
    return 0.0
  }

  override fun getComparator(): Comparator<Conversation>? {
    return null
  }

  override fun getConnectionType(): Int {
    return 0
  }

  override fun getStorage(spName: String?): Storage? {
    return null
  }

  override fun addListener(subscriber: ClientBridge.Callback2?) {
  }

  override fun getSupportedTypes(): Set<Int> {
    return emptySet()
  }

  override fun getMuteState(): Boolean? {
    return null
  }

  override fun getSyncConfig(): ClientBase? {
    return null
  }

  override fun isPaused(): Boolean {
    return false
  }

  /**
   * No pause around the database migration's export.
   */
  override fun getClientConfig(): ClientConfig {
    return ClientConfig { 0 }
  }

  override fun getInboxManager(): SendStatus {
    // Builds a new EmptySendStatus on each call, so callers share no status object.
    return ClientBridgeBase.EmptySendStatus()
  }

  override fun getInboxSource(): InboxSource? {
    return null
  }

  override fun getInboxInfo(cmd: Int): Map<String, String>? {
    return null
  }

  /**
   * A status that never finishes or cancels, counts zero retries and pairs false with 0;
   * shouldReturnInvalidToken keeps the interface default of false.
   */
  internal class EmptySendStatus : SendStatus {
    override fun isFinished(): Boolean {
      return false
    }

    override fun retryCount(): Int {
      return 0
    }

    override fun isCancelled(): Boolean {
      return false
    }

    override fun resultPair(): Pair<Boolean, Int> {
      return Pair(false, 0)
    }
  }
}
