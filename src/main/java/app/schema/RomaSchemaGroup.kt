package app.schema

/**
 * The page schemas that RomaRouteRegistry uses until the "roma_schema_group_router" setting
 * gives others.
 */
fun defaultRomaSchemaGroup(): Map<String, String> = RouteSchemas.schemas
