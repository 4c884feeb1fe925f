// Stand-in for the PIA SDK's resource loader: what a kit's resource-loader provider makes for a page.
package loader

interface ResourceLoader
