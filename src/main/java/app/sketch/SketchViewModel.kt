/*
 * Loads one source bitmap through ImageCacheManager, then renders sketch-filtered versions of it
 * off the main thread and publishes results, loading state and load failure through LiveData.
 * startSketch picks the input, processes it into the shared bitmap field and then, on the main
 * thread, either flags an error or runs the first applyFilter. applyFilter records the four
 * parameters and, once bitmap is set, replaces any running render with a new one. Parameters set
 * before loading are kept and used by that first render.
 */
package app.sketch

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evmerel.draweasy.utils.sketchhelper.SketchFilterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.DrawingConstants
import linedrawing.ImageCacheManager

class SketchViewModel(application: Application) : AndroidViewModel(application) {

    private val _filteredLiveData = MutableLiveData<Bitmap>()
    val filteredLiveData: LiveData<Bitmap> = _filteredLiveData

    /**
     * Stored values are offset before filtering, so the default edge of 10 and contrast of 10
     * reach the filter as 60 and 65.
     */
    var edge = 10
        private set
    var contrast = 10
        private set
    var noise: Int = 0
        private set
    var sharpness: Int = 0
        private set
    var isPending: Boolean = false
    private var bitmap: Bitmap? = null
    private var isLoaded: Boolean = false
    private var processor: ImageCacheManager? = null
    private var renderJob: Job? = null
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    private val _errorLiveData = MutableLiveData<Boolean>()
    val errorLiveData: LiveData<Boolean> = _errorLiveData

    init {
        processor = ImageCacheManager.getInstance(application)

    }

    fun applyFilter(edge: Int, contrast: Int, noise: Int, sharpness: Int) {
        this.edge = edge
        this.contrast = contrast
        this.noise = noise
        this.sharpness = sharpness
        // Until a load succeeds, bitmap is null and only the parameters are stored.
        bitmap?.let { bmp ->
            renderJob?.cancel()
            renderJob = viewModelScope.launch(Dispatchers.Default) {
                // Debounce rapid parameter changes; cancellation here is not swallowed
                delay(50)
                try {
                    val filtered = SketchFilterHelper.applySketchFilter(
                        bmp,
                        edge + 50,
                        contrast + 55,
                        noise,
                        sharpness
                    )
                    val processed = SketchFilterHelper.removeBackground(filtered)
                    // postValue is used because this runs on Dispatchers.Default rather than the
                    // main thread.
                    _filteredLiveData.postValue(processed)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun startSketch(isPending: Boolean) {
        // isLoaded is set only after a successful load, so later calls return here.
        if (isLoaded)
            return
        this.isPending = isPending
        _loadingLiveData.value = true
        viewModelScope.launch(Dispatchers.Default) {
            // A bitmap in DrawingConstants.cachedBitmap takes precedence over one already held
            // here.
            val inBitmap = DrawingConstants.cachedBitmap ?: bitmap
            try {
                inBitmap?.apply {
                    val scaledBitmap = Bitmap.createScaledBitmap(this, width, height, true)
                    // On failure, or when processor is null, bitmap keeps whatever value it held
                    // before.
                    processor?.processBitmap(scaledBitmap)?.fold(
                        onSuccess = { bitmap = it },
                        onFailure = { it.printStackTrace() }
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Setting LiveData.value must happen on the main thread, and applyFilter is launched
            // from here too.
            withContext(Dispatchers.Main) {
                _loadingLiveData.value = false
                if (bitmap != null && (bitmap?.width ?: 0) > 0 && (bitmap?.height ?: 0) > 0) {
                    isLoaded = true
                    applyFilter(edge, contrast, noise, sharpness)
                } else {
                    // isLoaded stays false here, so a later startSketch call tries the load again.
                    _errorLiveData.value = true
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
