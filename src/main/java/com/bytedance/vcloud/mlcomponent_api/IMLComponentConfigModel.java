/*
 * Empty interface with no members; it only marks a config model type.
 */
package com.bytedance.vcloud.mlcomponent_api;

public interface IMLComponentConfigModel {}
