// Stand-in for the Lynx engine's tri-state switch (under its obfuscated name): on, off, or left to the engine's default.
package com.zenlafen.tasm

enum class n_2 { TRUE, FALSE, UNDEFINED }
