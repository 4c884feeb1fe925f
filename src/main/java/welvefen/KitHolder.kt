package welvefen

/** What HybridKit holds of the Lynx kit besides its providers; HybridKit only makes one. */
class KitHolder
