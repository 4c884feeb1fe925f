package pageoptions

import pageconfig.ConfigOptions

/** Title bar options that start from the defaults. */
class DefaultConfigOptions : ConfigOptions()
