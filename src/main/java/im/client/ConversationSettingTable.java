package im.client;

/** The strategy the IM client's options start with; DEFAULT is the only one named. */
public enum ConversationSettingTable {
    DEFAULT
}
