/*
 * Maps sender roles to string codes, which getValue returns.
 */
package im.message

enum class SenderRole (private val value : String) {
  // 诈骗分子
  SENDER_FRAUDSTER("1"),
  // 受害人
  SENDER_VICTIM("2"),
  ;

  fun getValue(): String {
    return value
  }

}
