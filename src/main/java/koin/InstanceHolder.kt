/*
 * Holds a Koin reference and a string-keyed instance map that starts empty.
 */
package koin

import org.koin.core.Koin

class InstanceHolder(private val _koin: Koin) {

    // 实例表
    private val instances = HashMap<String, Any>()
}
