package pagepayload

/** The payload type of a plain page's configuration. */
class ConfigPayload
