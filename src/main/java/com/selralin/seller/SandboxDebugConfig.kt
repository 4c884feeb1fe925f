package com.selralin.seller

/**
 * Holds one flag for whether the sandbox debug tool is enabled.
 */
class SandboxDebugConfig(
    val isEnableSandboxDebugTool: Boolean,
)
