package koin

import qj.a_2

/**
 * Instances are keyed by String; each key holds at most one instance.
 */
class InstanceHolder(private val _koin: a_2) {

    // 实例表
    private val instances = HashMap<String, Any>()
}
