// Stand-in for the hybrid kit's global Lynx module: a native module registered by name for every Lynx view; the engine is not rebuilt here.
package extension

interface GlobalModule
