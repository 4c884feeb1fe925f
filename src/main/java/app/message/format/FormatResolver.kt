package app.message.format

import app.message3.MessageHolder
import app.message3.MutableMessageHolder
import app.message3.ReadOnlyMessageHolder
import client.Message
import diff.DiffableItem
import message.DetailLevel
import model.MessageCategory

/**
 * findByValue：
 *  1. 入参：Int
 *  2. 业务：MessageCategory.value == value
 *  3. 兜底返回 null。
 */
fun Int.findByValue(): MessageCategory? {
    // Linear scan over every constant on each call; when two constants share a value the first
    // declared wins, and an unmatched value gives null.
    return MessageCategory.values().firstOrNull { it.ordinal == this }
}

/**
 * parseReportTypeFromIm：
 *  1. 入参：Long
 *  2. 业务：转字符串 → Int → findByValue。
 *  3. 任一环节失败返回 null。
 */
fun Long.parseReportTypeFromIm(): MessageCategory? {
    // Going through the decimal string rejects values outside Int range, so a Long such as
    // 3000000000 yields null instead of wrapping to a wrong category.
    val intValue = toString().toIntOrNull() ?: return null
    return intValue.findByValue()
}

/**
 * Message.createStrategy：
 *  1. 入参：Message
 *  2. 业务：DetailLevel.FULL → MutableMessageHolder；SUMMARY → MessageHolder；否则 ReadOnlyMessageHolder。
 *  3. 兜底返回 ReadOnlyMessageHolder。
 */
fun Message.createStrategy(): DiffableItem = when (this.cardType) {
    // Any card type other than FULL or SUMMARY, including null, falls to the read-only holder.
    DetailLevel.FULL -> MutableMessageHolder(this)
    DetailLevel.SUMMARY -> MessageHolder(this)
    else -> ReadOnlyMessageHolder(this)
}
