package app.hybrid.kit

/** Extra per-session settings of the hybrid kit's containers (KitSessionConfig is one), held by ContainerManager. */
interface ExtraConfig {
    /** Whether the hybrid monitor is left uninitialised for these containers. */
    val isHybridMonitorDisabled: Boolean
}
