// Stand-in for the image pipeline SDK's module part (imported as module.PipelineModule): only named by the settings, no member is called.
package module

interface PipelineModule
