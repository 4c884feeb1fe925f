package extra

/** The host's extra depend for the bridge kit's runtime (XBaseRuntime); no code in the build calls a member of it yet. */
interface IHostExtraDepend
