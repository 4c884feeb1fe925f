// Stand-in for the Lynx engine's background JS runtime: a Lynx page's script that runs without a view.
package com.zenlafen.tasm

class LynxBackgroundRuntime
