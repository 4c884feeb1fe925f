// Stand-in for the hybrid kit's schema handler type, which an HTML load service hands out.
package loader

interface SchemaHandler
