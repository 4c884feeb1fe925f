package privacy2

/** A custom anchor case that a privacy event may carry (PrivacyEvent2.customAnchorCase). */
class AnchorCase
