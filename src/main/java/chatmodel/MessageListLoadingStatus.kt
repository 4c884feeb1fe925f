package chatmodel

/** Where the loading of the chat page's older or newer messages stands: the message components' [im.message.LoadState]. */
typealias MessageListLoadingStatus = im.message.LoadState
