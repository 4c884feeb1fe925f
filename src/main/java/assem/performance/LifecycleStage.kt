/*
 * Lists the lifecycle and bind stages a lifecycle timing sample can be tagged with.
 */
package assem.performance

/**
 * stage is a bare constructor parameter, not a property, so it can't be read later; each value's
 * name gives the same text.
 */
enum class LifecycleStage(stage: String) {
    ON_PARENT_SET("ON_PARENT_SET"),
    ON_CREATE("ON_CREATE"),
    ON_CREATE_VIEW("ON_CREATE_VIEW"),
    ON_VIEW_CREATED("ON_VIEW_CREATED"),
    ON_RESUME("ON_RESUME"),
    ON_START("ON_START"),
    ON_PAUSE("ON_PAUSE"),
    ON_STOP("ON_STOP"),
    ON_DESTROY("ON_DESTROY"),
    ON_BIND("ON_BIND"),
    ON_UNBIND("ON_UNBIND");
}
