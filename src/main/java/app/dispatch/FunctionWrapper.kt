/*
 * Lets a single-argument function be registered as an Observer. onChanged casts target to the type
 * selected by kind and passes each observed value to it. getFunctionDelegate returns that same
 * target, and equals and hashCode work on the target alone. As a result, two wrappers around the
 * same function are equal and hash alike, so removing an observer through a new wrapper matches
 * one registered earlier. kind must match target's real type, otherwise every method throws
 * ClassCastException. Any kind other than 0 to 6, including a negative one, falls into the last
 * branch.
 */
package app.dispatch

import androidx.lifecycle.Observer
import androidx.lifecycle.i1_2
import app.camera2.ActionHandler
import app.camera.video.CameraClickHandler
import app.collage.CropBackgroundCallback
import favorite.FavoriteClickListener
import app.frame.FrameCallback
import app.editor.RatioCallback
import kotlin.jvm.internal.FunctionAdapter

/** Adapts one of several function objects, chosen by [kind], to an [Observer]. */
class FunctionWrapper(
    val kind: Int,
    val target: Function1<*, *>
) : Observer<Any?>, FunctionAdapter {

    /**
     * Other wrappers' equals calls this method, so it must return target itself for equality
     * between wrappers to hold in both directions.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> target as CameraFragment
        1 -> target as i1_2
        2 -> target as FrameCallback
        3 -> target as ActionHandler
        4 -> target as CropBackgroundCallback
        5 -> target as RatioCallback
        6 -> target as CameraClickHandler
        else -> target as FavoriteClickListener
    }

    /**
     * Each branch casts target and calls it with the observed value, which may be null; whatever
     * the function returns is discarded.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (target as CameraFragment).invoke(t)
            1 -> (target as i1_2).invoke(t)
            2 -> (target as FrameCallback).invoke(t)
            3 -> (target as ActionHandler).invoke(t)
            4 -> (target as CropBackgroundCallback).invoke(t)
            5 -> (target as RatioCallback).invoke(t)
            6 -> (target as CameraClickHandler).invoke(t)
            else -> (target as FavoriteClickListener).invoke(t)
        }
    }

    /**
     * Equality holds only for objects that are both Observer and FunctionAdapter and whose
     * delegate equals target; kind is never compared, so FunctionWrapper(2, f) equals
     * FunctionWrapper(5, f) whenever both casts succeed.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && (target as CameraFragment) == other.getFunctionDelegate()
            1 -> other is Observer<*> && other is FunctionAdapter && (target as i1_2) == other.getFunctionDelegate()
            2 -> other is Observer<*> && other is FunctionAdapter && (target as FrameCallback) == other.getFunctionDelegate()
            3 -> other is Observer<*> && other is FunctionAdapter && (target as ActionHandler) == other.getFunctionDelegate()
            4 -> other is Observer<*> && other is FunctionAdapter && (target as CropBackgroundCallback) == other.getFunctionDelegate()
            5 -> other is Observer<*> && other is FunctionAdapter && (target as RatioCallback) == other.getFunctionDelegate()
            6 -> other is Observer<*> && other is FunctionAdapter && (target as CameraClickHandler) == other.getFunctionDelegate()
            else -> other is Observer<*> && other is FunctionAdapter && (target as FavoriteClickListener) == other.getFunctionDelegate()
        }

    /**
     * The hash is the target's own hash, which keeps it consistent with equals, since equals also
     * ignores kind.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> (target as CameraFragment).hashCode()
        1 -> (target as i1_2).hashCode()
        2 -> (target as FrameCallback).hashCode()
        3 -> (target as ActionHandler).hashCode()
        4 -> (target as CropBackgroundCallback).hashCode()
        5 -> (target as RatioCallback).hashCode()
        6 -> (target as CameraClickHandler).hashCode()
        else -> (target as FavoriteClickListener).hashCode()
    }
}
