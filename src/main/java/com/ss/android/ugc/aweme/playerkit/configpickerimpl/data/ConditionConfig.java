/*
 * Gson model for one conditional config entry: two filter maps from string keys to string lists,
 * read from the snake_case JSON keys, plus an unparsed JsonElement body.
 */
package com.ss.android.ugc.aweme.playerkit.configpickerimpl.data;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ConditionConfig {
  @SerializedName("client_filter_requirement")
  private Map<String, List<String>> clientFilterRequirement;

  @SerializedName("server_filter_requirement")
  private Map<String, List<String>> serverFilterRequirement;

  @SerializedName("config")
  private JsonElement config;
}
