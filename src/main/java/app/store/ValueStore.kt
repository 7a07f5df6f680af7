package app.store

import java.util.concurrent.atomic.AtomicReference

/** Holds the last value a state flow delivered (CameraFlowCollector's else case sets it). */
interface ValueStore {
    val latestValue: AtomicReference<StoredValue?>
}
