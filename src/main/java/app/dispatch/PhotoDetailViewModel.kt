/*
 * Holds the detail screen's media list and runs repository work on background coroutines tied to
 * the ViewModel's lifetime. Most loaders replace mediaItems through postValue, so observers
 * receive whichever list finished last. processCamera is the only method that reports success or
 * failure, and it does so on the main thread.
 */
package app.dispatch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.models.CameraModel
import app.repository.CameraRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoDetailViewModel(val repository: CameraRepository) : ViewModel() {
    val mediaItems = MutableLiveData<List<CameraModel>>()
    val messages = MutableLiveData<String?>()

    fun processCamera(
        cameraModel: CameraModel,
        onSuccess: (() -> Unit)?,
        onError: ((String) -> Unit)?
    ) {
        // The repository call runs on the IO dispatcher, and each callback is switched back to
        // Main so it can touch views.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                repository.processCamera(cameraModel)
                withContext(Dispatchers.Main) { onSuccess?.invoke() }
            } catch (e: Exception) {
                // A null exception message is passed on as an empty string.
                withContext(Dispatchers.Main) { onError?.invoke(e.message.orEmpty()) }
            }
        }
    }

    fun loadAll() {
        try {
            // launch returns immediately; the list arrives later through postValue, which may be
            // called off the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                mediaItems.postValue(repository.allList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchByType(type: String) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // Unlike refreshByType, this queries favouriteByType for the given type.
                mediaItems.postValue(repository.favouriteByType(type))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun refreshByType(type: String) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                mediaItems.postValue(repository.byType(type))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reload() {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                mediaItems.postValue(repository.recentList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateItem(cameraModel: CameraModel, string: String?) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                repository.updateImage(cameraModel, string)
                // After the update the whole list is reloaded, so observers see allList results
                // even if a filtered list was shown before.
                mediaItems.postValue(repository.allList())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun downloadImage(
        imgUrl: String,
        customName: String,
        callback: (() -> Unit)?
    ) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // The callback runs only when the repository invokes its completion lambda.
                repository.downloadImage(imgUrl, customName) {
                    callback?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFavourite(
        id: Long,
        isFavourite: Boolean
    ) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                // Fire and forget: callers get no completion signal.
                repository.updateFavourite(id, isFavourite)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
