package lynx.resource

/** The resource data of a Lynx page that its bridge is handed (BridgeService.updateResourceData) and keeps for it. */
class LynxResourceDataModel
