// Stand-in for the hybrid kit's template config: the bid whose template a container loads.
package template

class TemplateConfig(val bid: String)
