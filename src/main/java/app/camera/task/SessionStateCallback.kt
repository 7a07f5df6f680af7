/*
 * Sends camera2 session state events to one of three kinds of target, chosen by mode. Every
 * handler casts target again, so a target whose type does not match mode fails with
 * ClassCastException on the first event. In list mode each callback gets the event in list order.
 * In base mode each event first passes the raw session to wrapSession and then calls the matching
 * base handler with the base itself. Configure results also take the open-session completer out
 * under base.lock. In continuation mode only configure results do anything, and other events fall
 * back to the StateCallback defaults.
 */
package app.camera.task

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCaptureSession.StateCallback
import android.view.Surface
import kotlinx.coroutines.CancellableContinuation

/**
 * 按 [mode] 分派的会话回调：
 * 0 转发给回调列表；1 转发给 [CaptureSessionBase] 并完成其打开会话的 completer；
 * 其他值在配置结束时恢复等待中的协程。
 */
class SessionStateCallback(@JvmField val target: Any?, @JvmField val mode: Int) :
    StateCallback() {

    // 过滤掉 ListUtils 类型的回调
    constructor(callbackList: List<StateCallback>) : this(
        callbackList.filterTo(ArrayList()) { it !is ListUtils },
        0
    )

    override fun onActive(session: CameraCaptureSession) {
        when (mode) {
            // Each callback gets the same raw session; an exception from one stops delivery to the
            // rest.
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onActive(session)
            }
            1 -> {
                val base = target as CaptureSessionBase
                // This call comes before the handler in every event, so each handler runs after
                // the session has been given to base.
                base.wrapSession(session)
                base.onActive(base)
            }
            else -> super.onActive(session)
        }
    }

    override fun onCaptureQueueEmpty(session: CameraCaptureSession) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onCaptureQueueEmpty(session)
            }
            1 -> {
                val base = target as CaptureSessionBase
                base.wrapSession(session)
                base.onCaptureQueueEmpty(base)
            }
            else -> super.onCaptureQueueEmpty(session)
        }
    }

    override fun onClosed(session: CameraCaptureSession) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onClosed(session)
            }
            1 -> {
                val base = target as CaptureSessionBase
                base.wrapSession(session)
                base.onClosed(base)
            }
            else -> super.onClosed(session)
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onConfigureFailed(session)
            }
            // The finally block runs even if wrapSession or the handler throws, and the exception
            // from try still propagates afterwards unless the finally block throws its own, which
            // replaces it.
            1 -> try {
                (target as CaptureSessionBase).wrapSession(session)
                val base = target as CaptureSessionBase
                base.onConfigureFailed(base)
            } finally {
                val base = target as CaptureSessionBase
                // 取出并清空 completer，再以失败结束
                val completer = synchronized(base.lock) {
                    val current = base.openSessionCompleter
                        ?: throw NullPointerException("OpenCaptureSession completer should not null")
                    base.openSessionCompleter = null
                    current
                }
                // This call sits outside the synchronized block, so base.lock is no longer held
                // while it runs.
                completer.c(IllegalStateException("onConfigureFailed"))
            }
            else -> {
                // The generic argument is erased, so only the CancellableContinuation type itself
                // is checked at runtime.
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<CameraCaptureSession>
                // isActive is false once the continuation has been resumed or cancelled, so a late
                // event is dropped and the continuation is not resumed a second time.
                if (continuation.isActive) {
                    // The waiting coroutine receives this RuntimeException where it is suspended.
                    continuation.resumeWith(Result.failure(RuntimeException("Session config failed")))
                }
            }
        }
    }

    override fun onConfigured(session: CameraCaptureSession) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onConfigured(session)
            }
            1 -> try {
                (target as CaptureSessionBase).wrapSession(session)
                val base = target as CaptureSessionBase
                base.onConfigured(base)
            } finally {
                val base = target as CaptureSessionBase
                // 取出并清空 completer，再以成功结束
                val completer = synchronized(base.lock) {
                    val current = base.openSessionCompleter
                        ?: throw NullPointerException("OpenCaptureSession completer should not null")
                    base.openSessionCompleter = null
                    current
                }
                // Unlike onConfigureFailed, this path passes null to b instead of passing an
                // exception to c.
                completer.b(null)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<CameraCaptureSession>
                if (continuation.isActive) {
                    // The coroutine resumes with the raw framework session, not with a wrapped
                    // one.
                    continuation.resumeWith(Result.success(session))
                }
            }
        }
    }

    override fun onReady(session: CameraCaptureSession) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onReady(session)
            }
            1 -> {
                val base = target as CaptureSessionBase
                base.wrapSession(session)
                base.onReady(base)
            }
            else -> super.onReady(session)
        }
    }

    /**
     * The surface is passed on unchanged together with the session in every mode.
     */
    override fun onSurfacePrepared(session: CameraCaptureSession, surface: Surface) {
        when (mode) {
            0 -> (target as ArrayList<*>).forEach {
                (it as StateCallback).onSurfacePrepared(session, surface)
            }
            1 -> {
                val base = target as CaptureSessionBase
                base.wrapSession(session)
                base.onSurfacePrepared(base, surface)
            }
            else -> super.onSurfacePrepared(session, surface)
        }
    }

}
