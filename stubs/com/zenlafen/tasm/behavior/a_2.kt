// Stand-in for the Lynx engine's behavior (obfuscated a_2): a custom element type the host registers with the engine; the engine is not rebuilt here.
package com.zenlafen.tasm.behavior

abstract class a_2
