/*
 * Empty interface with no members; it only marks a logger type.
 */
package com.bytedance.vcloud.mlcomponent_api;

public interface IMLComponentLogger {}
