/*
 * Builds immutable result records. A ResultInfoBuilder collects a status code, a description and a
 * block flag through setters that each return the builder so calls can be chained. build() passes
 * the builder to the private constructor, which copies the three values once.
 */
package app.share.request

/**
 * 结果信息类，用于封装操作结果的状态码、描述和是否阻塞标志
 *
 * @property statusCode 操作结果状态码
 * @property description 操作结果描述
 * @property isBlock 是否阻塞标志
 */
class ResultInfo private constructor(builder: ResultInfoBuilder) {
  val statusCode: Int = builder.getStatusCode()
  val description: String = builder.getDescription()
  val isBlock: Boolean = builder.isBlock()

  /**
   * 结果信息构建器类
   * 用于构建 ResultInfo 对象
   */
  class ResultInfoBuilder {
    // Defaults used when a setter is never called: status -1, empty description, not blocking.
    private var statusCode: Int = -1
    private var description: String = ""
    private var isBlock: Boolean = false

    fun setStatusCode(statusCode: Int): ResultInfoBuilder {
      this.statusCode = statusCode
      return this
    }

    fun setDescription(description: String): ResultInfoBuilder {
      this.description = description
      return this
    }

    fun setBlock(isBlock: Boolean): ResultInfoBuilder {
      this.isBlock = isBlock
      return this
    }

    fun getStatusCode(): Int = statusCode

    fun getDescription(): String = description

    fun isBlock(): Boolean = isBlock

    // Each call creates a new ResultInfo, and later setter calls do not change records already
    // built.
    fun build(): ResultInfo {
      return ResultInfo(this)
    }
  }
}
