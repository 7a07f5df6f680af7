package network

/**
 * Whether ad requests may go out; assumed connected (nothing in the app clears it).
 */
object NetworkState {
    @JvmField
    var isConnected = true
}
