// Stand-in for the schema library's colour value: an ARGB colour read from a schema.
package color

class SchemaColor(val color: Int)
