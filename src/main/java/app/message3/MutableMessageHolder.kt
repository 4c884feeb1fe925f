package app.message3

import client.Message
import diff.DiffableItem

// 可变消息
class MutableMessageHolder(var message: Message) : DiffableItem
