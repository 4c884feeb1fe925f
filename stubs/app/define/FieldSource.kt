// Stand-in for the Ixnevik SDK's field sources: where a context field's value comes from (the call site, the rule engine, the process-wide context).
package app.define

enum class FieldSource {
    CallSite,
    Engine,
    Global,
}
