package app.message3

import client.Message
import diff.DiffableItem

// 可变消息
class MessageHolder(var message: Message) : DiffableItem
