/*
 * Marker interface that adds no members to Header.
 */
package app.http;

import network.Header;

public interface Reporter2 extends Header {

}
