/*
 * Class with no properties, methods or constructor parameters.
 */
package app.verify4

class VerifyConfig
