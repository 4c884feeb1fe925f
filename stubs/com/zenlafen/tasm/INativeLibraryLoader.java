// Stand-in for the Lynx engine's native library loader: what a host hands the engine to load its native libraries; no engine is loaded here.
package com.zenlafen.tasm;

public interface INativeLibraryLoader {
}
