/*
 * Holds an IM call's outcome. error stores an ErrorInfo with a null result, and success stores the
 * result with no error. The private constructor leaves these factories as the only way to build
 * one.
 */
package im.client

/**
 * IM sdk 对于接口返回值定义，统一声明这个结构数据，便于区分正确结果和错误结果
 * 只返回错误信息，属性信息可能为空
 */
class ImResult<T> private constructor(
  /**
   * 错误信息
   *
   * 如果存在错误信息，属性信息会为 null
   */
  val error: ErrorInfo?,
  /**
   * 返回值属性
   */
  val result: T?,
) {
  companion object Factory {
    @JvmStatic
    fun <T> success(result: T): ImResult<T> {
      return ImResult(null, result)
    }

    @JvmStatic
    fun <T> error(errorCode: Int, errorMsg: String): ImResult<T> {
      return ImResult(
        ErrorInfo(errorCode, errorMsg),
        null,
      )
    }
  }

  fun getValueOrDefault(defaultValue: T?): T? {
    return result ?: defaultValue
  }

  class ErrorInfo(val errorCode: Int, val errorMsg: String)
}
