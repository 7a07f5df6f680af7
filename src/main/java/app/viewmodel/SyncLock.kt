package app.viewmodel

// The lock ViewModelCloseables synchronizes on: kotlinx.atomicfu's lock object (a plain monitor on the JVM).
typealias SyncLock = kotlinx.atomicfu.locks.SynchronizedObject
