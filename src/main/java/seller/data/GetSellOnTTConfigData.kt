package seller.data

/** Answer of getSellOnTTConfig; the app reads none of its fields. */
class GetSellOnTTConfigData
