package app.payload

/** One app setting the host answers a page: its key and its value. */
class SettingItem(val key: String, val value: Any)
