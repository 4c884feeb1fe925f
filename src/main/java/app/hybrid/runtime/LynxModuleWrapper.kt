package app.hybrid.runtime

/** A native module a Lynx page registers on its view: its class and the param it is made with. */
class LynxModuleWrapper(val moduleClass: Class<*>, val moduleParam: Any?)
