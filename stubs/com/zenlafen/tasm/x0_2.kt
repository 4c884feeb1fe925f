// Stand-in for the Lynx engine's meta data update (obfuscated x0_2): the data and global props a Lynx view is updated with together.
package com.zenlafen.tasm

class x0_2(val data: TemplateData?, val globalProps: TemplateData?)
