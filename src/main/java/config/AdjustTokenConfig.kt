/*
 * Pairs an event token with an app token; compares by both values.
 */
package config

data class AdjustTokenConfig(val eventToken: String, val appToken: String)
