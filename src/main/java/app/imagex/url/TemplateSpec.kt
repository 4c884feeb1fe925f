package app.imagex.url

/**
 * 包含templateName、templateParams、format元素。
 */
class TemplateSpec(var templateName: String, var templateParams: String?, var format: String)
