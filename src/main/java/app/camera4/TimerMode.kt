/*
 * Shutter timer choices: OFF, S_3, S_5 and S_10.
 */
package app.camera4

enum class TimerMode {
    OFF, S_3, S_5, S_10
}
