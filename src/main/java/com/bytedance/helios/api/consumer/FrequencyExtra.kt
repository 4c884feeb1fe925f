package com.bytedance.helios.api.consumer

/** What the frequency rules found for a privacy event; the event carries it once a rule has looked. */
class FrequencyExtra
