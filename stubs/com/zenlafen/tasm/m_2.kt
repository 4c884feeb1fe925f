// Stand-in for the Lynx engine's container options (under its obfuscated name): what a Lynx container is opened with.
package com.zenlafen.tasm

class m_2
