package app.concurrent

/** The moments of a hybrid page's load that are timed against its context. */
enum class LifecycleEvent {
    PREPARE_INIT_DATA_START,
    PREPARE_INIT_DATA_END,
    RENDER_START,
    PREPARE_ENGINE_LOAD_START,
    START,
    OPEN_TIME,
    PLUGIN_EXECUTE_START,
    PLUGIN_EXECUTE_END,
    PREPARE_COMPONENT_START,
    PREPARE_COMPONENT_END,
    CREATE_COMPONENT_END,
    PARSE_SCHEMA_START,
    PARSE_SCHEMA_END
}
