package com.ss.android.ugc.aweme.playerkit.configpickerimpl.data;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import serialization.JsonKey;

/**
 * Deserialized condition entry: filter requirements map a key to its allowed values, along with
 * the config payload they select.
 */
public class ConditionConfig {
  @JsonKey("client_filter_requirement")
  private Map<String, List<String>> clientFilterRequirement;

  @JsonKey("server_filter_requirement")
  private Map<String, List<String>> serverFilterRequirement;

  @JsonKey("config")
  private JsonElement config;
}
