// Stand-in for the hybrid kit's frame-rate monitor tool: a type the Lynx config can carry; no monitor runs here.
package extension

interface FpsMonitorTool
