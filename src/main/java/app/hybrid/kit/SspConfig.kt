package app.hybrid.kit

/** The hybrid kit's SSP settings: HybridConfig takes them and keeps none. */
class SspConfig
