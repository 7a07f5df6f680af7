/*
 * Picks one of thirty bodies for a single invoke call, using the constructor value kind: 0 through
 * 28 match by number and any other value, negative ones included, runs the else branch. Most
 * branches cast the input to one expected type, evaluate a field and return p0_2.a. Three branches
 * register service definitions on an xj.a_2 module, and one adds five named entries to a qi.a_2
 * builder. Branches 28 and else read CameraModel rows from the tb_camera table. The instance holds
 * no state but kind, so calls do not affect one another, but the caller must pass the type that
 * the chosen branch casts to.
 */
package app.dispatch

import app.adjust.AdjustViewModel
import app.border.AiArtViewModel
import app.border.BorderColorViewModel
import app.border.CropViewModel
import app.border.DrawingViewModel
import app.border.FilterViewModel
import app.border.LayoutImagesViewModel
import app.border.MainViewModel
import app.border.ObservableViewModel
import app.border.ShapeViewModel
import app.border.StateViewModel
import app.border.StickerViewModel
import app.camera.adapter.CategoryFilterAdapter
import app.camera.adapter.CollageAdapter
import app.camera.adapter.FilterAdapter
import app.camera.model.CategoryFilterItem
import app.camera.model.CollageItem
import app.camera.model.FilterItem
import app.dao.CameraDao
import app.dao.CameraDaoImpl
import app.di.ServiceDefinition
import app.dialog.ColorPickerDialog
import app.editor.adapter.MenuAdapter
import app.editor.click.LanguageAdapter
import app.editor.click.LanguageViewModel
import app.editor.layer.BaseComponent
import app.language.LanguageItem
import app.layer.StrokeRectItem
import app.manager.AppManager
import app.manager.DataManager
import app.model2.EditMenuItem
import app.model2.EditStateChild
import app.models.CameraModel
import app.repository.CameraRepository
import app.textstyle.CaptureState
import app.tools.IndexedLambda
import app.tools.ToolsViewModel
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.HSView
import com.raldalio.zoomcamera.camerahd.custom_view.color_picker.VView
import com.raldalio.zoomcamera.camerahd.data.database.CameraRoomDatabase
import com.raldalio.zoomcamera.camerahd.di.DatabaseModuleKt
import com.raldalio.zoomcamera.camerahd.ui.collage_maker.activity.CollageMakerHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.gallery.PhotoDetailHatakiActivity
import com.raldalio.zoomcamera.camerahd.ui.photo_edit.activity.PhotoEditHatakiActivity
import com.raldalio.zoomcamera.camerahd.utils.ZoomImageView
import nh.p0_2
import si.u1_2
import ui.z0_2

// Runs one of several lambda bodies, selected by [kind].
class ModuleLambda(val kind: Int) : ci.l_2<Any?, Any?> {
    /**
     * Each branch starts with an unchecked `as` cast, so a null input or one of the wrong type
     * throws before any work is done. Branch 14 is the only one that accepts any input without a
     * cast.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            // Branches 0 and 1 have identical bodies: they take a String, evaluate a field of
            // PhotoDetailHatakiActivity and return p0_2.a.
            0 -> {
                val it = input as String
                PhotoDetailHatakiActivity.DEFAULT_POSITION
                p0_2.a
            }

            1 -> {
                val it = input as String
                PhotoDetailHatakiActivity.DEFAULT_POSITION
                p0_2.a
            }

            // Takes a Float, evaluates a ZoomImageView field and returns p0_2.a without using the
            // number.
            2 -> {
                val f = input as Float
                ZoomImageView.DEFAULT_MODE
                p0_2.a
            }

            // Returns null for every input, but a value that is not an h3.b_2 still throws at the
            // cast.
            3 -> {
                val db = input as h3.b_2
                null
            }

            // Branches 4 and 5 return what obj.i() and obj.x() return, and that value becomes the
            // result of invoke.
            4 -> {
                val obj = input as h3.i_2
                c3.g_2.b_2.j
                obj.i()
            }

            5 -> {
                val obj = input as h3.i_2
                c3.g_2.b_2.j
                obj.x()
            }

            // Calls execute on the input for its effect and returns p0_2.a whatever execute does.
            6 -> {
                val statement = input as h3.i_2
                c3.g_2.b_2.j
                statement.execute()
                p0_2.a
            }

            // Registers three Singleton definitions in a fixed order: CameraRepository with
            // ServiceDefinition(0), CameraRoomDatabase with 1 and CameraDao with 2.
            7 -> {
                val module = input as xj.a_2
                DatabaseModuleKt.DEFAULT_VERSION
                // The module's c collection receives each factory only when the module's a flag is
                // true.
                val eagerInstances = module.c
                val qualifier = ak.c_2.d
                // This local kind hides the constructor property kind for the rest of the branch,
                // so any added code that means the branch selector must use this.kind.
                val kind = sj.c_2.Singleton
                val secondaryTypes = oh.f0_2.b
                // The same qualifier, kind and secondaryTypes values are passed to all three
                // definitions, so they differ only in class and ServiceDefinition index.
                val repositoryFactory = vj.e_2(
                    sj.a_2(qualifier, CameraRepository::class, null, ServiceDefinition(0), kind, secondaryTypes)
                )
                // Each factory goes through the same three steps in order: module.a(factory), then
                // the eager check, then sj.d_2(module, factory). A new definition added here
                // should follow that pattern.
                module.a(repositoryFactory)
                // The flag is read once after the first registration and reused for the two later
                // factories.
                val eager = module.a
                if (eager) {
                    eagerInstances.add(repositoryFactory)
                }
                sj.d_2(module, repositoryFactory)
                val databaseFactory = vj.e_2(
                    sj.a_2(qualifier, CameraRoomDatabase::class, null, ServiceDefinition(1), kind, secondaryTypes)
                )
                module.a(databaseFactory)
                if (eager) {
                    eagerInstances.add(databaseFactory)
                }
                sj.d_2(module, databaseFactory)
                val daoFactory = vj.e_2(
                    sj.a_2(qualifier, CameraDao::class, null, ServiceDefinition(2), kind, secondaryTypes)
                )
                module.a(daoFactory)
                if (eager) {
                    eagerInstances.add(daoFactory)
                }
                sj.d_2(module, daoFactory)
                p0_2.a
            }

            // Repeats the singleton pattern of branch 7 for two classes: AppManager with
            // ServiceDefinition(3) and DataManager with 4.
            8 -> {
                val module = input as xj.a_2
                val eagerInstances = module.c
                val qualifier = ak.c_2.d
                val kind = sj.c_2.Singleton
                val secondaryTypes = oh.f0_2.b
                val appManagerFactory = vj.e_2(
                    sj.a_2(qualifier, AppManager::class, null, ServiceDefinition(3), kind, secondaryTypes)
                )
                module.a(appManagerFactory)
                val eager = module.a
                if (eager) {
                    eagerInstances.add(appManagerFactory)
                }
                sj.d_2(module, appManagerFactory)
                val dataManagerFactory = vj.e_2(
                    sj.a_2(qualifier, DataManager::class, null, ServiceDefinition(4), kind, secondaryTypes)
                )
                module.a(dataManagerFactory)
                if (eager) {
                    eagerInstances.add(dataManagerFactory)
                }
                sj.d_2(module, dataManagerFactory)
                p0_2.a
            }

            // Registers sixteen definitions of kind Factory, wrapped with vj.a_2 rather than
            // vj.e_2. Unlike branches 7 and 8, this branch never reads the eager flag or adds to
            // module.c.
            9 -> {
                val module = input as xj.a_2
                val qualifier = ak.c_2.d
                val kind = sj.c_2.Factory
                val secondaryTypes = oh.f0_2.b
                // The ServiceDefinition indices here are not in sequence: 12, 19 and 20 come
                // first, then 5 through 11, then 13 through 18. They run 5 to 20, after the 0 to 4
                // used by branches 7 and 8.
                val layoutImagesFactory = vj.a_2(
                    sj.a_2(qualifier, LayoutImagesViewModel::class, null, ServiceDefinition(12), kind, secondaryTypes)
                )
                // Every definition in this branch is passed to module.a and then to sj.d_2, in
                // that order, the same as in the singleton branches.
                module.a(layoutImagesFactory)
                sj.d_2(module, layoutImagesFactory)
                val observableFactory = vj.a_2(
                    sj.a_2(qualifier, ObservableViewModel::class, null, ServiceDefinition(19), kind, secondaryTypes)
                )
                module.a(observableFactory)
                sj.d_2(module, observableFactory)
                val mainFactory = vj.a_2(
                    sj.a_2(qualifier, MainViewModel::class, null, ServiceDefinition(20), kind, secondaryTypes)
                )
                module.a(mainFactory)
                sj.d_2(module, mainFactory)
                val stickerFactory = vj.a_2(
                    sj.a_2(qualifier, StickerViewModel::class, null, ServiceDefinition(5), kind, secondaryTypes)
                )
                module.a(stickerFactory)
                sj.d_2(module, stickerFactory)
                val cropFactory = vj.a_2(
                    sj.a_2(qualifier, CropViewModel::class, null, ServiceDefinition(6), kind, secondaryTypes)
                )
                module.a(cropFactory)
                sj.d_2(module, cropFactory)
                val borderColorFactory = vj.a_2(
                    sj.a_2(qualifier, BorderColorViewModel::class, null, ServiceDefinition(7), kind, secondaryTypes)
                )
                module.a(borderColorFactory)
                sj.d_2(module, borderColorFactory)
                val adjustFactory = vj.a_2(
                    sj.a_2(qualifier, AdjustViewModel::class, null, ServiceDefinition(8), kind, secondaryTypes)
                )
                module.a(adjustFactory)
                sj.d_2(module, adjustFactory)
                val stateFactory = vj.a_2(
                    sj.a_2(qualifier, StateViewModel::class, null, ServiceDefinition(9), kind, secondaryTypes)
                )
                module.a(stateFactory)
                sj.d_2(module, stateFactory)
                val aiArtFactory = vj.a_2(
                    sj.a_2(qualifier, AiArtViewModel::class, null, ServiceDefinition(10), kind, secondaryTypes)
                )
                module.a(aiArtFactory)
                sj.d_2(module, aiArtFactory)
                val captureStateFactory = vj.a_2(
                    sj.a_2(qualifier, CaptureState::class, null, ServiceDefinition(11), kind, secondaryTypes)
                )
                module.a(captureStateFactory)
                sj.d_2(module, captureStateFactory)
                val drawingFactory = vj.a_2(
                    sj.a_2(qualifier, DrawingViewModel::class, null, ServiceDefinition(13), kind, secondaryTypes)
                )
                module.a(drawingFactory)
                sj.d_2(module, drawingFactory)
                val filterFactory = vj.a_2(
                    sj.a_2(qualifier, FilterViewModel::class, null, ServiceDefinition(14), kind, secondaryTypes)
                )
                module.a(filterFactory)
                sj.d_2(module, filterFactory)
                val shapeFactory = vj.a_2(
                    sj.a_2(qualifier, ShapeViewModel::class, null, ServiceDefinition(15), kind, secondaryTypes)
                )
                module.a(shapeFactory)
                sj.d_2(module, shapeFactory)
                val photoDetailFactory = vj.a_2(
                    sj.a_2(qualifier, PhotoDetailViewModel::class, null, ServiceDefinition(16), kind, secondaryTypes)
                )
                module.a(photoDetailFactory)
                sj.d_2(module, photoDetailFactory)
                val toolsFactory = vj.a_2(
                    sj.a_2(qualifier, ToolsViewModel::class, null, ServiceDefinition(17), kind, secondaryTypes)
                )
                module.a(toolsFactory)
                sj.d_2(module, toolsFactory)
                val languageFactory = vj.a_2(
                    sj.a_2(qualifier, LanguageViewModel::class, null, ServiceDefinition(18), kind, secondaryTypes)
                )
                module.a(languageFactory)
                sj.d_2(module, languageFactory)
                p0_2.a
            }

            // Takes a LanguageItem, evaluates LanguageAdapter.DIFF_CALLBACK and returns p0_2.a.
            10 -> {
                val item = input as LanguageItem
                LanguageAdapter.DIFF_CALLBACK
                p0_2.a
            }

            11 -> {
                // Branches 11, 12 and 13 take an Int, an Int and a Float, evaluate one field each
                // and return p0_2.a without using the input.
                val color = input as Int
                ColorPickerDialog.DEFAULT_INDEX
                p0_2.a
            }

            12 -> {
                val color = input as Int
                HSView.DEFAULT_COLOR
                p0_2.a
            }

            13 -> {
                val value = input as Float
                VView.DEFAULT_FLAG
                p0_2.a
            }

            // Returns a Boolean: true only when input is null, for example null gives true and 0
            // gives false.
            14 -> {
                input == null
            }

            // Evaluates a PhotoEditHatakiActivity field, then tests the component's type and
            // state.
            15 -> {
                val it = input as BaseComponent
                PhotoEditHatakiActivity.DEFAULT_INT
                // Because `&&` short-circuits, state is read only after the `is` check succeeds,
                // and the smart cast makes StrokeRectItem's state visible. A StrokeRectItem whose
                // state.active is false returns false.
                it is StrokeRectItem && it.state.active
            }

            // Branches 16 to 20 each cast to one item type, evaluate that adapter's diffCallback
            // and return p0_2.a.
            16 -> {
                val it = input as EditStateChild
                MenuAdapter.diffCallback
                p0_2.a
            }

            17 -> {
                val it = input as EditMenuItem
                MenuAdapter.diffCallback
                p0_2.a
            }

            18 -> {
                val it = input as CategoryFilterItem
                CategoryFilterAdapter.diffCallback
                p0_2.a
            }

            19 -> {
                val it = input as CollageItem
                CollageAdapter.diffCallback
                p0_2.a
            }

            20 -> {
                val it = input as FilterItem
                FilterAdapter.diffCallback
                p0_2.a
            }

            // Tries ng.a_2.W first. Only when that returns null does it ask u1_2.c, and it calls
            // oi.e_2 only when u1_2.c is true, so null comes back when both checks fail.
            21 -> {
                val kt = input as ii.c_2
                ng.a_2.W(kt)
                ?: if (u1_2.c(kt)) oi.e_2(kt) else null
            }

            // Uses the same lookup chain as branch 21, then passes any non-null result to
            // pi.a_2::b. When the chain ends in null, b is not called and the result is null.
            22 -> {
                val kt = input as ii.c_2
                (ng.a_2.W(kt)
                ?: if (u1_2.c(kt)) oi.e_2(kt) else null
                )?.let(pi.a_2::b)
            }

            // Takes a p0_2, evaluates CollageMakerHatakiActivity.REQUEST_CODE and returns p0_2.a.
            23 -> {
                val it = input as p0_2
                CollageMakerHatakiActivity.REQUEST_CODE
                p0_2.a
            }

            // Takes a qi.a_2 and returns p0_2.a without calling anything on it.
            24 -> {
                val it = input as qi.a_2
                p0_2.a
            }

            // Passes the input to ck.a_2.a and returns that result directly.
            25 -> {
                val kt = input as ii.c_2
                ck.a_2.a(kt)
            }

            // Adds five entries to the builder in this order, each a name paired with ti.m_2
            // wrapping IndexedLambda 17 through 21. The name and the IndexedLambda index go
            // together, so "JsonArray" pairs with 21.
            26 -> {
                val builder = input as qi.a_2
                qi.a_2.a(builder, "JsonPrimitive", ti.m_2(IndexedLambda(17)))
                qi.a_2.a(builder, "JsonNull", ti.m_2(IndexedLambda(18)))
                qi.a_2.a(builder, "JsonLiteral", ti.m_2(IndexedLambda(19)))
                qi.a_2.a(builder, "JsonObject", ti.m_2(IndexedLambda(20)))
                qi.a_2.a(builder, "JsonArray", ti.m_2(IndexedLambda(21)))
                p0_2.a
            }

            // Formats one map entry as text. The key must be a String and the value a ti.j_2, or
            // the casts throw.
            27 -> {
                val entry = input as Map.Entry<*, *>
                ti.w_2.Companion
                val key = entry.key as String
                val value = entry.value as ti.j_2
                val builder = StringBuilder()
                // z0_2.a writes the key into the builder, and then a colon and the value's
                // toString follow. For the key "a", the output is whatever z0_2.a writes for "a",
                // then ':', then the value's text.
                z0_2.a(builder, key)
                builder.append(':').append(value).toString()
            }

            // Reads every row of tb_camera into a new list of CameraModel in the order the query
            // returns them. An empty table gives an empty list.
            28 -> {
                val it = input as g3.a_2
                CameraDaoImpl.Companion
                val _result: MutableList<CameraModel> = ArrayList<CameraModel>()
                // The statement from it.Z is closed by the finally block below, including when a
                // column lookup or row read throws.
                val statement = it.Z("SELECT * FROM tb_camera")
                try {
                    // g0.d_2.x looks up each column index by name once, before the loop. The loop
                    // reuses those indices for every row.
                    val _columnIndexOfId: Int = g0.d_2.x(statement, "id")
                    val _columnIndexOfImgUrl: Int = g0.d_2.x(statement, "imgUrl")
                    val _columnIndexOfType: Int = g0.d_2.x(statement, "type")
                    val _columnIndexOfFavorite: Int = g0.d_2.x(statement, "favorite")
                    val _columnIndexOfSavedTime: Int = g0.d_2.x(statement, "savedTime")
                    // statement.W() is called before each row, and the loop ends as soon as it
                    // returns false.
                    while (statement.W()) {
                        val _item: CameraModel
                        val _tmpId: Long
                        _tmpId = statement.getLong(_columnIndexOfId)
                        val _tmpImgUrl: String
                        _tmpImgUrl = statement.Q(_columnIndexOfImgUrl)
                        val _tmpType: String
                        _tmpType = statement.Q(_columnIndexOfType)
                        val _tmpFavorite: Boolean
                        val _tmp: Int
                        // The favorite column is read as a Long, narrowed to Int and then tested
                        // against zero.
                        _tmp = statement.getLong(_columnIndexOfFavorite).toInt()
                        // Any non-zero value counts as true: 1 gives true and 0 gives false.
                        _tmpFavorite = _tmp != 0
                        val _tmpSavedTime: Long
                        _tmpSavedTime = statement.getLong(_columnIndexOfSavedTime)
                        // The constructor arguments follow the order id, imgUrl, type, favorite,
                        // savedTime. That order must match CameraModel's parameters.
                        _item = CameraModel(_tmpId, _tmpImgUrl, _tmpType, _tmpFavorite, _tmpSavedTime)
                        _result.add(_item)
                    }
                } finally {
                    // The list is returned only after close runs, so the caller never receives an
                    // open statement.
                    statement.close()
                }
                _result
            }

            else -> {
                // Handles every kind not matched above. It reads rows the same way as branch 28,
                // but from a narrower query.
                val it = input as g3.a_2
                CameraDaoImpl.Companion
                val _result: MutableList<CameraModel> = ArrayList<CameraModel>()
                // The query returns at most ten rows, highest id first. With ids 1 to 15 stored,
                // the list holds ids 15 down to 6.
                val statement = it.Z("SELECT * FROM tb_camera ORDER BY id DESC LIMIT 10")
                try {
                    val _columnIndexOfId: Int = g0.d_2.x(statement, "id")
                    val _columnIndexOfImgUrl: Int = g0.d_2.x(statement, "imgUrl")
                    val _columnIndexOfType: Int = g0.d_2.x(statement, "type")
                    val _columnIndexOfFavorite: Int = g0.d_2.x(statement, "favorite")
                    val _columnIndexOfSavedTime: Int = g0.d_2.x(statement, "savedTime")
                    // Each row becomes a CameraModel built the same way as in branch 28, with the
                    // same non-zero test for favorite.
                    while (statement.W()) {
                        val _item_1: CameraModel
                        val _tmpId_1: Long
                        _tmpId_1 = statement.getLong(_columnIndexOfId)
                        val _tmpImgUrl_1: String
                        _tmpImgUrl_1 = statement.Q(_columnIndexOfImgUrl)
                        val _tmpType_1: String
                        _tmpType_1 = statement.Q(_columnIndexOfType)
                        val _tmpFavorite_1: Boolean
                        val _tmp_1: Int
                        _tmp_1 = statement.getLong(_columnIndexOfFavorite).toInt()
                        _tmpFavorite_1 = _tmp_1 != 0
                        val _tmpSavedTime_1: Long
                        _tmpSavedTime_1 = statement.getLong(_columnIndexOfSavedTime)
                        _item_1 = CameraModel(_tmpId_1, _tmpImgUrl_1, _tmpType_1, _tmpFavorite_1, _tmpSavedTime_1)
                        _result.add(_item_1)
                    }
                } finally {
                    statement.close()
                }
                _result
            }
        }
    }
}
