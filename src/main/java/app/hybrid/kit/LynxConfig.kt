package app.hybrid.kit

/** The hybrid kit's Lynx runtime config (LynxRuntimeConfig is one), held by ContainerManager. */
interface LynxConfig
