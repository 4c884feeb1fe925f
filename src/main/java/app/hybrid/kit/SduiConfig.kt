package app.hybrid.kit

/** The hybrid kit's SDUI settings: HybridConfig takes them and keeps none. */
class SduiConfig
