package attribute

/** The key of one typed attribute of a screen part. */
class AttributeKey<T>(val name: String)
