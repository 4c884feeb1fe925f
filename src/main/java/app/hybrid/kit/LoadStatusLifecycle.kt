package app.hybrid.kit

/** A page's load-status callbacks, which a kit lifecycle may be built with. */
public interface LoadStatusLifecycle
