package app.message3

import client.Message
import diff.DiffableItem

// 只读消息
class ReadOnlyMessageHolder(val message: Message) : DiffableItem
