// Stand-in for the Lynx engine's decoded template bundle: a page template the engine would render; no engine decodes here, so a host only hands it on (as a page context's dependency, to the view's init params).
package com.zenlafen.tasm

class TemplateBundle
