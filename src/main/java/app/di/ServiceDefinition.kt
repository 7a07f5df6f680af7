/*
 * Maps an integer index to one factory or two-argument callback, so a single class can serve as
 * many function values, and invoke branches on that index to return the result. Most factory
 * branches cast p1 to bk.a_2 and call its b with a class for each constructor argument, then cast
 * what comes back to the needed type before building the object. Branches 21 to 24 take two values
 * and combine or fold them, and branches 25 and 26 assemble objects through builders. The index is
 * fixed at construction, so one instance always takes the same branch.
 */
package app.di

import android.app.Application
import android.content.Context
import app.adjust.AdjustViewModel
import app.storage.ApiService
import app.art.ArtDataSource
import app.art.ArtRepository
import app.art.usecase.LoadArtUseCase
import app.art.usecase.SaveArtUseCase
import app.border.AiArtViewModel
import app.border.BorderColorViewModel
import app.border.CollageViewModel
import app.border.DrawingViewModel
import app.border.FilterViewModel
import app.border.FrameViewModel
import app.border.LayoutImagesViewModel
import app.border.MainViewModel
import app.border.ObservableViewModel
import app.border.ShapeViewModel
import app.border.StateViewModel
import app.camera.CameraViewModel
import app.dao.CameraDao
import app.dispatch.PhotoDetailViewModel
import app.editor.click.LanguageViewModel
import app.repository.CameraRepository
import app.storage.AppPreferences
import app.storage.RemoteDataSource
import app.textstyle.CaptureState
import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase
import com.raldalio.zoomcamera.camerahd.di.provideCameraDao
import com.raldalio.zoomcamera.camerahd.di.provideDatabase
import com.google.gson.Gson
import java.util.Objects

// Definitions and library callbacks, picked by index.
class ServiceDefinition(@JvmField val index: Int) : (Any?, Any?) -> Any? {
    /**
     * Each call builds a new object, and nothing is cached in this class. A p1 or p2 of the wrong
     * type, or a null where a branch casts to a non-null type, makes the cast throw before
     * anything is built.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                val scope = p1 as bk.a_2
                // b is called with the wanted class and two nulls, and its result is cast to that
                // class, so a result of any other type throws ClassCastException here.
                val cameraDao = scope.b(CameraDao::class, null, null) as CameraDao
                CameraRepository(cameraDao)
            }
            1 -> {
                val scope = p1 as bk.a_2
                provideDatabase(scope.b(Context::class, null, null) as Context)
            }
            2 -> {
                val scope = p1 as bk.a_2
                provideCameraDao(scope.b(CameraRoomDatabase::class, null, null) as CameraRoomDatabase)
            }
            3 -> {
                val scope = p1 as bk.a_2
                val dataSource = scope.b(ArtDataSource::class, null, null) as ArtDataSource
                LoadArtUseCase(dataSource)
            }
            4 -> {
                val scope = p1 as bk.a_2
                val dataSource = scope.b(ArtDataSource::class, null, null) as ArtDataSource
                SaveArtUseCase(dataSource)
            }
            // Branches 5 to 9, 11 to 15 and 17 to 20 call no-argument constructors and ignore both
            // p1 and p2.
            5 -> CollageViewModel()
            6 -> FrameViewModel()
            7 -> BorderColorViewModel()
            8 -> AdjustViewModel()
            9 -> StateViewModel()
            10 -> {
                val scope = p1 as bk.a_2
                val application = scope.b(Application::class, null, null) as Application
                val artRepository = scope.b(ArtRepository::class, null, null) as ArtRepository
                AiArtViewModel(application, artRepository)
            }
            11 -> CaptureState()
            12 -> LayoutImagesViewModel()
            13 -> DrawingViewModel()
            14 -> FilterViewModel()
            15 -> ShapeViewModel()
            16 -> {
                val scope = p1 as bk.a_2
                val cameraRepository = scope.b(CameraRepository::class, null, null) as CameraRepository
                PhotoDetailViewModel(cameraRepository)
            }
            17 -> CameraViewModel()
            18 -> LanguageViewModel()
            19 -> ObservableViewModel()
            20 -> MainViewModel()
            21 -> {
                val clazz = p1 as ii.c_2
                val types = p2 as List<*>
                // The !! throws NullPointerException if X returns null. The value built by oi.j_2
                // from 0 and types is what sets this branch apart from branch 22.
                val serializers = ng.a_2.X(vi.d_2.a, types, true)!!
                ng.a_2.R(clazz, serializers, oi.j_2(0, types))
            }
            22 -> {
                val clazz = p1 as ii.c_2
                val types = p2 as List<*>
                val serializers = ng.a_2.X(vi.d_2.a, types, true)!!
                // These are the same steps as branch 21, except that oi.j_2 gets 1 instead of 0. A
                // non-null result is passed through pi.a_2.b, while null stays null.
                val serializer = ng.a_2.R(clazz, serializers, oi.j_2(1, types))
                if (serializer != null) pi.a_2.b(serializer) else null
            }
            23 -> {
                val acc = p1 as String
                val element = p2 as sh.h_2
                // Joins elements with a comma and a space in a way suited to a left fold: starting
                // from "", element A gives "A", then B gives "A, B". An empty acc never gets a
                // leading separator.
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            24 -> {
                val acc = p1 as sh.j_2
                val element = p2 as sh.h_2
                var result: sh.j_2 = element
                // Drops any entry in acc with the same key as element, so element replaces it
                // instead of appearing twice.
                val removed = acc.minusKey(element.key)
                val empty = sh.k.b
                // If nothing is left after the removal, the result is element by itself.
                if (removed !== empty) {
                    val interceptorKey = sh.f_2.b
                    val interceptor = removed.get(interceptorKey) as sh.g_2?
                    if (interceptor == null) {
                        // With no entry under sh.f_2.b, the remainder and element are paired, with
                        // element on the right.
                        result = sh.d_2(removed, element)
                    } else {
                        // When that entry exists, it is taken out and re-added last, so it ends up
                        // as the outermost right-hand part. For example, acc holding only it gives
                        // d_2(element, it), and acc holding X and it gives d_2(d_2(X, element),
                        // it).
                        val left = removed.minusKey(interceptorKey)
                        if (left === empty) {
                            result = sh.d_2(result, interceptor)
                        } else {
                            val combined = sh.d_2(left, element)
                            result = sh.d_2(combined, interceptor)
                        }
                    }
                }
                result
            }
            25 -> {
                val interceptor = kj.c_2()
                interceptor.c = 1
                val builder = wi.h0_2.a_2()
                builder.a(interceptor)
                // The client is built only after the interceptor is added, so every client from
                // this branch carries it.
                wi.h0_2(builder)
            }
            26 -> {
                val scope = p1 as bk.a_2
                // The cast is to a nullable type, so a null client gets past it and is then
                // stopped by requireNonNull with the message client == null.
                val client = scope.b(wi.h0_2::class, null, null) as wi.h0_2?
                val builder = fk.v0_2()
                builder.a("")
                Objects.requireNonNull(client, "client == null")
                builder.a = client
                val gson = Gson()
                // The Gson-backed entry has to be appended to builder.c before builder.b()
                // produces the result.
                builder.c.add(gk.a_2(gson))
                builder.b()
            }
            27 -> {
                val scope = p1 as bk.a_2
                val retrofit = scope.b(fk.w0_2::class, null, null) as fk.w0_2
                // a non-null service can't be cast here, so only null passes
                if (retrofit.b(ApiService::class.java) != null) {
                    throw ClassCastException()
                }
                null
            }
            28 -> {
                val scope = p1 as bk.a_2
                // a non-null service can't be cast here, so only null passes
                if (scope.b(ApiService::class, null, null) != null) {
                    throw ClassCastException()
                }
                RemoteDataSource(null)
            }
            else -> {
                // Any index not matched above, including negative values or values above 28, falls
                // through to building AppPreferences.
                val scope = p1 as bk.a_2
                val context = scope.b(Context::class, null, null) as Context
                AppPreferences(context)
            }
        }
    }
}
