package templateitem

import seller.data.livestream.TemplateBrief

/** Turns the server's templates into the list's rows. */
object ItemMapper {
    fun toItem(templateBrief: TemplateBrief): TemplateItem = TemplateItem(templateBrief)
}
