// Stand-in for the schema library's base of schema params: the kit type the params are for.
package schema

import app.hybrid.kit.KitType

open class BaseSchemaParam(open var engineType: KitType)
