/*
 * Reports whether the system's active network is currently connected.
 */
package com.raldalio.zoomcamera.camerahd.utils

import android.content.Context
import android.net.ConnectivityManager

object CheckInternet {
    fun haveNetworkConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network yields null, so the result is false.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
