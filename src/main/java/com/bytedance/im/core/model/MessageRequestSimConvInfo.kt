package com.bytedance.im.core.model

/**
 * A message request conversation's summary, what ConversationDao.getLastMessages maps each
 * conversation id to; no caller reads one yet.
 */
class MessageRequestSimConvInfo
