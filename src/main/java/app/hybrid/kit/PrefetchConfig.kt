package app.hybrid.kit

/** The hybrid kit's prefetch settings: HybridConfig takes them and keeps none. */
class PrefetchConfig
