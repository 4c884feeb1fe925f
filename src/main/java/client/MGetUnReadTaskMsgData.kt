package client

import java.io.Serializable

/** The answer of the unread task message query; no caller reads a field of it. */
class MGetUnReadTaskMsgData : Serializable
