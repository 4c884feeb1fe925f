package config3

//Default value is set to 300 seconds (5min)
val defaultValue: Int = 300
