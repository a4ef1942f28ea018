/*
 * Serves the gallery's media queries from an in-memory SQLite table through TestMediaStore,
 * registered under the MediaStore authority, and writes matching empty files on the simulated
 * external storage. Each test fills the table with image(), opens GalleryActivity, waits for the
 * image list to get its adapter, lays the lists out and reads their rows through view holders. The
 * checks cover folder grouping and counts, the folder picker, which screen a picked image opens
 * and the empty state.
 */
package com.evmerel.draweasy.activities

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmerel.draweasy.R
import com.evmerel.draweasy.controlProblems
import com.evmerel.draweasy.gallery.activity.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The device's images, as the media provider answers the gallery's queries: this test's own data. */
class TestMediaStore : ContentProvider() {
    /**
     * Returns true so the provider counts as started; its only data is the shared db.
     */
    override fun onCreate() = true
    /**
     * The uri is ignored: every query runs on the images table with the gallery's own projection,
     * selection, arguments and sort order, so the gallery's SQL decides what comes back.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        db.query("images", projection, selection, args, null, null, order)
    /**
     * Type lookups and writes do nothing and return null or zero; the tests fill the table only
     * through image().
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Set in setUp before the provider is registered; a query before that throws because the
         * lateinit is unset.
         */
        lateinit var db: SQLiteDatabase
    }
}

/** Gallery: the device's image folders with "All" first, a folder's images, and picking one to trace. */
@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // create(null) opens a fresh in-memory database, so each test starts with an empty table.
        TestMediaStore.db = SQLiteDatabase.create(null).apply {
            // The columns carry MediaStore's image column names, so the gallery's projection and
            // ordering resolve against them.
            execSQL("CREATE TABLE images (_data TEXT, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT)")
        }
        // Queries to the media authority now reach TestMediaStore.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * Writes an 8-byte file so the path exists on disk, records it with its folder and modified
     * time, and returns the path for later checks.
     */
    private fun image(folder: String, bucket: Int, name: String, modified: Long): String {
        val file = File(Environment.getExternalStorageDirectory(), "$folder/$name")
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(8))
        TestMediaStore.db.execSQL("INSERT INTO images VALUES (?, ?, ?, ?)", arrayOf(file.path, modified, bucket, folder))
        return file.path
    }

    /**
     * The image list gets its adapter once loading finishes, so each round idles 50 ms of looper
     * time and sleeps 20 ms of real time, failing the test after 20 s.
     */
    private fun open(ar: Boolean = false): GalleryActivity {
        val screen = Robolectric.buildActivity(GalleryActivity::class.java,
            Intent(app, GalleryActivity::class.java).putExtra("isComeFromARDrawing", ar)).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (screen.findViewById<RecyclerView>(R.id.recyclerListSecondRecyclerView).adapter == null) {
            assertTrue(System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return screen
    }

    /**
     * Laid out at 1080 x 6000 so, with these few rows, every row has a view holder for texts() and
     * clicks.
     */
    private fun list(screen: GalleryActivity, id: Int) = screen.findViewById<RecyclerView>(id).laidOut(1080, 6000)

    /**
     * The !! fails if any row was not bound.
     */
    private fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map {
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    private fun footer(screen: GalleryActivity) =
        screen.findViewById<View>(R.id.recyclerListIncludedFooter)

    @Test
    fun listsTheFoldersWithAllFirstAndAFolderShowsItsImages() {
        image("Zoo", 2, "a.png", 100)
        val newest = image("Zoo", 2, "b.png", 300)
        image("Camera", 1, "c.png", 200)
        // A dot folder: it must not appear among the folders or in the All count.
        image(".hidden", 3, "d.png", 400)
        val screen = open()
        val folders = list(screen, R.id.recyclerListRecyclerView)
        assertEquals(listOf("All", "Camera", "Zoo"), folders.texts(R.id.includedTextFirst))
        // All counts 3 because the hidden image is left out; Camera has 1 and Zoo 2, with Camera
        // before Zoo.
        assertEquals(listOf("3", "1", "2"), folders.texts(R.id.includedTextSecond))
        // "All" is shown first, newest image first.
        val images = list(screen, R.id.recyclerListSecondRecyclerView)
        assertEquals(3, images.adapter!!.itemCount)

        // The folder name opens the list; picking Zoo shows its two images.
        footer(screen).findViewById<View>(R.id.tv_toolbar_one).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.recyclerListContainer).visibility)
        // Position 2 is Zoo, after All and Camera.
        folders.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerListContainer).visibility)
        assertEquals("Zoo", footer(screen).findViewById<TextView>(R.id.tv_toolbar_one).text.toString())
        assertEquals(2, list(screen, R.id.recyclerListSecondRecyclerView).adapter!!.itemCount)

        // images is the same RecyclerView, now showing Zoo; its first row is b.png at time 300,
        // newer than a.png at 100.
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val sketch = shadowOf(screen).nextStartedActivity
        assertEquals(SketchActivity::class.java.name, sketch.component!!.className)
        assertEquals("imageTypePath", sketch.getStringExtra("imageType"))
        assertEquals(newest, sketch.getStringExtra("image"))
        // Picking an image also finishes the gallery.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theToolbarTheFolderListAndTheImagesCanBeSeenAndTapped() {
        image("Camera", 1, "c.png", 200)
        val screen = open()
        assertEquals("All", footer(screen).findViewById<TextView>(R.id.tv_toolbar_one).text.toString())
        // After this tap and 100 ms of looper time, the whole screen is checked by
        // controlProblems.
        footer(screen).findViewById<View>(R.id.iv_toolbar_two).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(emptyList<String>(), controlProblems(screen.window.decorView))
    }

    @Test
    fun inTheArFlowAnImageOpensArSketch() {
        val path = image("Camera", 1, "c.png", 200)
        val screen = open(ar = true)
        // With isComeFromARDrawing true, the same pick opens ArSketchActivity instead of
        // SketchActivity.
        list(screen, R.id.recyclerListSecondRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ar = shadowOf(screen).nextStartedActivity
        assertEquals(ArSketchActivity::class.java.name, ar.component!!.className)
        assertEquals(path, ar.getStringExtra("image"))
    }

    @Test
    fun withNoImagesTheEmptyStateShowsItsTextAndBackLeaves() {
        // With an empty table both lists hide and the empty view shows the gallery's empty text.
        val screen = open()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerListRecyclerView).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.recyclerListSecondRecyclerView).visibility)
        val empty = screen.findViewById<View>(R.id.recyclerListEmptyView)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(app.getString(R.string.emptyGalleryText), empty.findViewById<TextView>(R.id.tvEmptyDescription).text.toString())

        footer(screen).findViewById<View>(R.id.backButton).performClick()
        assertTrue(screen.isFinishing)
    }
}
