/*
 * Empty settings type that ApmGlobals.getSettings declares as its return type.
 */
package apm.core;

public class ApmSettings {
}
