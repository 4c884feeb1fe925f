package depend

/**
 * Whether this build reports its events as a local test build; looked up through ServiceRegistry
 * under "com/bytedance/i18n/magellan/infra/event_sender/depend/IEventSenderLocalTestDepend".
 */
interface IEventSenderLocalTestDepend {
    val isLocalTest: Boolean
}
