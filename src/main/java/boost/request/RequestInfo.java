/*
 * Empty holder attached to a Request whenever the caller supplies params.
 */
package boost.request;

public class RequestInfo {}
