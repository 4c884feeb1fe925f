package app.im.dao

/**
 * What the conversation tables' DAOs (ParticipantDao) have in common: each works on its table in
 * the client's IM database.
 */
interface ConversationBaseDao
