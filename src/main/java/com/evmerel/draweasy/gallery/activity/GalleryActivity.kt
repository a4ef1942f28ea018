/*
 * Lists the device's images grouped by folder and sends the chosen image path to a sketch screen.
 * onCreate inflates the binding and calls setupScreen, which wires the footer, ads and the AR
 * flag, then starts loadFolders on an IO coroutine scope. queryFolders reads bucket rows from
 * MediaStore, and buildFolders keeps buckets whose newest existing file lies under external
 * storage, loads their images, and puts an "All" folder first that holds every image, newest
 * first. On the main thread the shared folders list is replaced and both adapters are rebuilt; an
 * image tap stores selectedImage and opens the AR or plain sketch screen, the latter gated on a
 * permission request with code 14.
 */
package com.evmerel.draweasy.gallery.activity

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.adapter.FolderAdapter
import app.adapter.ImageAdapter
import listeners.CompletionListener
import app.comparator.FolderComparator
import app.databinding.RecyclerListBinding
import app.listener.FolderClickListener
import app.listener.ImageClickListener
import app.model.ImageFolder
import app.model.ImageItem
import com.evmerel.draweasy.R
import app.util.AdHelper
import app.util.DrawingConstants
import app.util.PermissionHelper
import com.evmerel.draweasy.activities.ArSketchActivity
import com.evmerel.draweasy.activities.BillingBaseActivity
import com.evmerel.draweasy.activities.SketchActivity
import com.evmerel.draweasy.activities.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Comparator
import java.util.HashSet
import java.util.Vector

/**
 * The activity is its own click, folder, image and completion listener, so the adapters and the
 * base class all call back into this one instance.
 */
open class GalleryActivity : BillingBaseActivity(),CompletionListener,
    View.OnClickListener, FolderClickListener, ImageClickListener {

    private lateinit var binding: RecyclerListBinding
    private var folderAdapter: FolderAdapter?=null
    private var imageAdapter: ImageAdapter?=null
    /**
     * Index 0 is the "All" entry whenever the list is non-empty. It is only replaced on the main
     * thread, and FolderAdapter holds this same list, so folder positions and indices here always
     * agree.
     */
    private var folders: ArrayList<ImageFolder> = arrayListOf()
    /**
     * Read from the intent extra in readIntentExtras; it picks openArSketch over openSketch and
     * suppresses the interstitial on back.
     */
    private var isComeFromARDrawing=false
    /**
     * Empty until an image is tapped; openSketch reads it again after a permission grant or a
     * return from settings, so it must survive those round trips.
     */
    private var selectedImage:String=""
    /**
     * Not tied to the lifecycle by itself: onDestroy cancels it, and the cursor loops poll
     * isActive because blocking cursor work does not stop on cancellation alone.
     */
    private var  scope = CoroutineScope(Dispatchers.IO)
    /**
     * Registered as a field initializer so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        onSettingsResult(activityResult)
    }
    private fun onSettingsResult(
        result: ActivityResult
    ) {
        // The result code is not inspected: openSketch checks the permission again itself and, if
        // it is still missing, requests it once more.
        isShowSplashScreen = false
        openSketch()
    }
    /**
     * Starts on folders[0], the "All" entry, with its name in the footer; with no folders the
     * adapter stays empty and the empty view shows.
     */
    private fun setupImageAdapter() {
        // INFO: Adapter
        imageAdapter = ImageAdapter(this,this)

        // INFO: Set all images
        if (folders.size>0) {
            imageAdapter?.updateItems(folders[0].images)
            binding.includedFooter.textOne.text = folders[0].name
        }


        // INFO: Set adapter for RecyclerView
        binding.imageRecyclerView.adapter = imageAdapter

    }

    /**
     * Returns null because the content view is set from RecyclerListBinding in onCreate.
     */
    override fun getLayoutResId(): Int? {
        return null
    }

    private fun setupFolderAdapter(){
        // Tests the "All" entry at index 0; when it holds no images, the folder list is hidden and
        // gets the empty-gallery text and icon instead.
        if (!folders.isEmpty() && folders[0].images.isNotEmpty()) {
            binding.folderRecyclerView.visibility= View.VISIBLE
            try {
                // The first entry ("All") stays on top
                folders.subList(1, folders.size).sortWith(FolderComparator)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // INFO: Adapter
            folderAdapter = FolderAdapter(folders, this,this)

            // INFO: Set adapter for RecyclerView
            binding.folderRecyclerView.adapter = folderAdapter


        } else {
            binding.folderRecyclerView.setEmptyData(
                getString(R.string.emptyGalleryText),
                R.drawable.no_folders_icon,
                false
            )
            binding.folderRecyclerView.visibility= View.GONE
        }
    }

    private fun setupEmptyViews() {
        binding.imageRecyclerView.setEmptyView(binding.emptyView.rlRecyclerViewRootLayout)
        binding.imageRecyclerView.setEmptyData("","",true)
    }

    override fun onFolderSelected(position: Int) {
        if (folders.size>0) {
            imageAdapter?.updateItems(folders[position].images)
            binding.includedFooter.textOne.text = folders[position].name
        }
        hideFolderDropdown()
    }

    override fun onImageSelected(imageItem: ImageItem) {
        selectedImage=imageItem.path
        if (isComeFromARDrawing){
            openArSketch()
        }else {
            openSketch()
        }
    }

    /**
     * The bucket id is placed inside the selection string, and rows come back oldest first;
     * loadImagesFromCursor walks them in reverse, so the returned list is newest first. Any
     * exception yields whatever was collected, possibly an empty list.
     */
    private fun loadBucketImages(
        bucketId: Int,
        context: Context,
        scope: CoroutineScope
    ): Vector<ImageItem> {
        val imageList = Vector<ImageItem>()
        try {
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED),
                MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'",
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " ASC"
            )
            loadImagesFromCursor(cursor, imageList, scope)
        } catch (e: Exception) {
        }
        return imageList
    }

    private fun loadImagesFromCursor(
        cursor: Cursor?,
        imgList: Vector<ImageItem>,
        scope: CoroutineScope
    ) {
        try {
            // Walks from the last row back to the first. Example: rows dated 10, 20, 30 produce
            // the list 30, 20, 10. Rows with an empty path are skipped.
            if (cursor != null && cursor.moveToLast()) do {
                // Returning here on cancellation still runs the finally block, so the cursor is
                // closed on every exit path.
                if (!scope.isActive) return
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val dateModified =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                if (!TextUtils.isEmpty(path)) {
                    imgList.add(ImageItem(path, dateModified))
                }
            } while (cursor.moveToPrevious())
            cursor?.close()
        } catch (e: Exception) {
            /* ignore */
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Initial layout: image grid visible, folder dropdown closed, close icon hidden.
     */
    private fun showImageView() {
        binding.folderContainer.visibility = View.GONE
        binding.imageRecyclerView.visibility = View.VISIBLE
        binding.includedFooter.textOne.visibility = View.VISIBLE
        binding.includedFooter.imageTwo.visibility = View.VISIBLE
        binding.includedFooter.imageThree.visibility = View.GONE
        binding.includedFooter.backButton.visibility = View.VISIBLE
    }

    /**
     * Any open permission dialog is dismissed first, so only one shows at a time. The negative
     * action does nothing, leaving the user on the gallery.
     */
    private fun showPermissionRationale(requestCode: Int, title: String, message: String, permissions: Array<String>) {
        PermissionHelper.dismissPermissionDialog()
        PermissionHelper.showPermissionDialog(
            this,
            title,
            message,
            { view: View? ->
                if (!PermissionHelper.shouldShowRationale(this, permissions)) {
                    // Permission can't be requested again, so open the app settings where the user can grant it.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:" URI naming this app, so the settings screen opens on
                    // this app's details page.
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    // Only request code 14 launches settings, and its return lands in
                    // onSettingsResult.
                    if (requestCode == 14) {
                        settingsLauncher.launch(intent)
                    }
                } else {
                    // Permission request has been denied previously but can request again, so request permissions.
                    PermissionHelper.requestPermissions(
                        this,
                        permissions,
                        requestCode
                    )
                }
            }
        ) { view: View? -> }
    }

    /**
     * Empty views are configured before loadFolders, so the grid shows its empty state while the
     * scan runs; loadFolders comes last because it is asynchronous.
     */
    private fun setupScreen() {
        displayCutOutInsets(binding.root)
        showImageView()
        loadBannerAd()
        setClickListeners()
        setupBackButton()
        setupEmptyViews()
        readIntentExtras()
        loadFolders()
    }

    private fun queryFolders(context: Context, scope: CoroutineScope): ArrayList<ImageFolder> {
        val contentResolver = context.contentResolver
        // Below Android Q the "DISTINCT " prefix in the projection removes duplicate bucket rows
        // in the query; from Q on the plain columns are asked for, and buildFolders drops repeats
        // through seenBuckets.
        val cursor = when {
            isBelowAndroidQ() -> contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    "DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
                ),
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " ASC"
            )
            else -> contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
                ),
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " ASC"
            )
        }
        return buildFolders(context, cursor, scope)
    }

    /**
     * Each bucket is handled only on its first row, because seenBuckets.add returns false for
     * repeats. A bucket is kept only if its cover file is non-empty, its path was not seen before
     * and it lies under the external storage directory; its images then go both into its own
     * folder and into "All".
     */
    private fun buildFolders(
        context: Context,
        cursor: Cursor?,
        scope: CoroutineScope
    ): ArrayList<ImageFolder> {
        val seenPaths = HashSet<String>()
        val seenBuckets = HashSet<Int>()
        val allBucketListData = ArrayList<ImageFolder>()
        val contentResolver = context.contentResolver
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // The first entry collects the images of every folder
                val allImages = ImageFolder("All", "All")
                allBucketListData.add(allImages)
                do {
                    // Breaking on cancellation returns the folders built so far; loadFolders then
                    // does not reach the UI update.
                    if (!scope.isActive) break
                    val bucketId =
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                    var name =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    if (seenBuckets.add(bucketId)) {
                        // A bucket without a display name is shown as "internal".
                        if (name.isNullOrEmpty()) name = "internal"
                        // In a do-while, continue jumps to moveToNext, so a dot-named bucket is
                        // skipped; it is already in seenBuckets, so its later rows are skipped
                        // too.
                        if (name.startsWith(".")) continue
                        val file = findBucketCover(bucketId, contentResolver, scope)
                        if (file != null && file.length() > 0) {
                            val bucketImages = loadBucketImages(bucketId, context, scope)
                            if (seenPaths.add(file.absolutePath)) {
                                if (file.absolutePath.startsWith(Environment.getExternalStorageDirectory().absolutePath)) {
                                    allBucketListData.add(
                                        ImageFolder(name, file.parentFile.absolutePath).apply {
                                            images = bucketImages
                                        }
                                    )
                                    allImages.images.addAll(bucketImages)
                                }
                            }
                        }
                    }
                } while (cursor.moveToNext())
                cursor.close()
            }
        } catch (e: Exception) {
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
            }
        }
        // Each bucket is newest first, but their concatenation is not, so "All" is sorted again.
        // Example: bucket A [30, 10] plus bucket B [20] gives [30, 10, 20], sorted to [30, 20,
        // 10].
        if (allBucketListData.isNotEmpty() && allBucketListData[0].images.size > 1) {
            allBucketListData[0].images.sortWith(ByDateDescending())
        }
        return allBucketListData
    }

    private fun isBelowAndroidQ(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }

    class ByDateDescending : Comparator<ImageItem> {
        override fun compare(imageItem1: ImageItem, imageItem2: ImageItem): Int {
            // Swapping the arguments turns the natural ascending order into newest first.
            return compareValues(imageItem2.dateModified, imageItem1.dateModified)
        }
    }


    /**
     * The MediaStore scan runs on the IO dispatcher, then the main thread swaps in the result and
     * rebuilds both adapters. If the scope is already cancelled, withContext throws instead of
     * touching the views.
     */
    private fun loadFolders() {
        scope.launch {
            val newList = queryFolders(this@GalleryActivity, this)
            withContext(Dispatchers.Main) {
                // This empty text and icon show when the selected folder has no images.
                binding.imageRecyclerView.setEmptyData("",getString(R.string.emptyGalleryText), R.drawable.no_images_icon,false)
                folders.clear()
                folders.addAll(newList)
                setupFolderAdapter()
                setupImageAdapter()
            }
        }
    }
    /**
     * binding must be set before setupScreen, since every setup step reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupScreen()
    }

    /**
     * The image goes over as a file path, marked by imageType "imageTypePath"; this screen then
     * finishes, so back from the sketch screen does not return here.
     */
    private fun openArSketch() {
        val intent = Intent(this, ArSketchActivity::class.java)
        intent.putExtra("isComeFromARDrawing", true)
        intent.putExtra("imageType", "imageTypePath")
        intent.putExtra("image", selectedImage)
        launchActivity(intent)
        if (!SplashActivity.adCodesConfig.isBackInterstitial) {
            AdHelper.showInterstitialAd(this)
        }
        finish()
    }


    /**
     * Uses the same per-bucket query as loadBucketImages but only the path column; since
     * findFirstValidFile walks from the last row, the cover is the newest image that still exists
     * on disk.
     */
    private fun findBucketCover(bucketId: Int, resolver: ContentResolver, scope: CoroutineScope): File? {
        return findFirstValidFile(
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA),
                MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'",
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " ASC"
            ),
            scope
        )
    }

    private fun findFirstValidFile(cursor: Cursor?, scope: CoroutineScope): File? {
        try {
            if (cursor != null && cursor.moveToLast()) {
                do {
                    // Returning null on cancellation makes buildFolders treat the bucket as having
                    // no cover and skip it.
                    if (!scope.isActive) return null

                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    if (!TextUtils.isEmpty(path)) {
                        val file = File(path)
                        // The file must exist on disk; rows whose file was deleted are passed over
                        // in favour of an older one.
                        if (file.exists() && path.isNotEmpty()) {
                            return file
                        }
                    }
                } while (cursor.moveToPrevious())
                cursor.close()
            }
        } catch (e: Exception) {
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
            }
        }
        return null
    }

    private fun readIntentExtras() {
        isComeFromARDrawing=intent.getBooleanExtra("isComeFromARDrawing",false)
    }

    /**
     * Gives the base class this activity as its CompletionListener; onComplete then reloads the
     * banner.
     */
    override fun getCompletionCallback(): CompletionListener {
        return this
    }

    override fun onComplete() {
        loadBannerAd()
    }

    override fun onDestroy() {
        // Stops the media scan that may still be running, so it no longer holds this screen.
        scope.cancel()
        super.onDestroy()
    }
    private fun setupBackButton() {
        binding.includedFooter.backButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == binding.includedFooter.backButton) {
            // Routed through the dispatcher so the footer button takes the same back path as the
            // system back action.
            onBackPressedDispatcher.onBackPressed()

        }
    }

    override fun shouldFinishOnBack(): Boolean {
        return handleBack()
    }

    /**
     * Always returns true, so back always finishes this screen. The interstitial is shown only
     * when isShowGalleryInitAd is set, the same flag under which loadBannerAd loaded it, and never
     * when the gallery was opened for AR drawing.
     */
    private fun handleBack(): Boolean {
        cancelToast()
        if(SplashActivity.adCodesConfig.isShowGalleryInitAd){
            if (!isComeFromARDrawing) {
                AdHelper.showInterstitialAd(this)
            }
        }
        return true
    }


    private fun onHeaderClick(view: View?) {
        // Dropdown state is kept only in folderContainer's visibility; the header and the arrow
        // both toggle it.
        if (this.binding.folderContainer.visibility == View.VISIBLE) {
            this.hideFolderDropdown()
        } else {
            this.showFolderList()
        }
    }
    /**
     * Undoes showFolderList: closes the container, hides the close icon, restores the back button
     * and turns the arrow back to 0 degrees.
     */
    private fun hideFolderDropdown() {
        binding.folderContainer.visibility = View.GONE
        binding.includedFooter.imageThree.visibility = View.GONE
        binding.includedFooter.backButton.visibility = View.VISIBLE
        binding.includedFooter.imageTwo.rotation = 0f
    }

    private fun onCloseClick(view: View?) {
        hideFolderDropdown()
    }

    private fun onArrowClick(view: View?) {
        if (this.binding.folderContainer.visibility == View.VISIBLE) {
            this.hideFolderDropdown()
        } else {
            this.showFolderList()
        }
    }
    private fun setClickListeners() {

        binding.includedFooter.textOne.setOnClickListener{view: View?->
            this.onHeaderClick(view)
        }
        binding.includedFooter.imageTwo.setOnClickListener{view: View?->
            this.onArrowClick(view)
        }
        binding.includedFooter.imageThree.setOnClickListener{view: View?->
            this.onCloseClick(view)
        }
    }


    private fun showFolderList() {
        binding.folderContainer.visibility = View.VISIBLE
        binding.includedFooter.imageThree.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the back button's space, so the footer layout does not
        // shift while the dropdown is open.
        binding.includedFooter.backButton.visibility = View.INVISIBLE
        binding.includedFooter.imageTwo.rotation = 180f
    }


    private fun openSketch() {
        // Without the permissions the request uses code 14; onRequestPermissionsResult then calls
        // this method again with the same selectedImage.
        if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
            val intent = Intent(this, SketchActivity::class.java)
            intent.putExtra("imageType", "imageTypePath")
            intent.putExtra(DrawingConstants.isShowEdge, true)
            intent.putExtra("image", selectedImage)
            launchActivity(intent)
            if (!SplashActivity.adCodesConfig.isBackInterstitial) {
                AdHelper.showInterstitialAd(this)
            }
            finish()
        } else {
            PermissionHelper.requestPermissions(
                this,
                DrawingConstants.cameraPermissions,
                14
            )
        }

    }
    private fun loadBannerAd() {
        // The class's simple name is passed as the ad's tag; this runs at setup and again from
        // onComplete.
        AdHelper.showBannerAd(this@GalleryActivity,binding.includedRow.layout, this@GalleryActivity::class.java.simpleName)
        if (SplashActivity.adCodesConfig.isShowGalleryInitAd) {
            AdHelper.loadInterstitialAd(this@GalleryActivity,this@GalleryActivity::class.java.simpleName)
        }
    }




    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 14 is handled. Permission is checked again with hasPermissions instead of
        // reading grantResults, and a refusal leads to the rationale dialog for the permissions
        // that were requested.
        if (requestCode == 14) {
            if (PermissionHelper.hasPermissions(this, DrawingConstants.cameraPermissions)) {
                openSketch()
            } else {
                // Permission was denied
                val title = getString(R.string.permissionRationaleTitle)
                val rationalMessage = getString(R.string.permissionRationaleMessage)
                showPermissionRationale(requestCode, title, rationalMessage, permissions)
            }
        }
    }
}
