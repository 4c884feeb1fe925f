/*
 * Keeps chain formatters by name so callers can look one up by id; getFormatter returns null for
 * an unknown id.
 */
package bcm.chain

import bcm.format.BaseChainFormatter
import bcm.format.ChainFormatter
import page.chain.PageChain

object ChainFormatterRegistry {
  /**
   * Registering a name again replaces the earlier formatter and keeps its insertion position.
   */
  private val formatters = LinkedHashMap<String?, ChainFormatter<*>>()

  private val rawFormatter: ChainFormatter<PageChain> = object : BaseChainFormatter<PageChain>() {
    override fun name(): String = "raw"
  }

  private val existFormatter: ChainFormatter<PageChain> = object : BaseChainFormatter<PageChain>() {
    override fun name(): String = "exist"
  }

  private val reverseFormatter: ChainFormatter<PageChain> = object : BaseChainFormatter<PageChain>() {
    override fun name(): String = "reverse"
  }

  // 注册需在上面的格式化器初始化之后执行
  init {
    register(rawFormatter)
    register(existFormatter)
    register(reverseFormatter)
  }

  fun register(formatter: ChainFormatter<*>) {
    formatters[formatter.name()] = formatter
  }

  fun getFormatter(formatterId: String?): ChainFormatter<*>? = formatters[formatterId]

}
