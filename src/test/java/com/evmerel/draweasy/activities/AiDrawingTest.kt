/*
 * Drives AiDrawingActivity, ImagePreviewActivity and AiAllImagesActivity through Robolectric. Each
 * test stores a coin count, builds the activity and presses its controls. It then checks the coins
 * in AppPref, the files in the AI photo folder and public Pictures, and the started intents and
 * dialogs. Results come from background work, so waitFor alternates short real sleeps with
 * main-looper idling until the expected view or coin count appears. setUp gives every test an
 * external folder under the cache, an online network, an empty FileProvider cache and empty
 * preferences.
 */
package com.evmerel.draweasy.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.util.FileUtils
import com.common.module.storage.AppPref
import com.evmerel.draweasy.R
import com.evmerel.draweasy.StartApp
import com.evmerel.draweasy.controlProblems
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** AI drawing, its image grid and the image preview, each started as the app starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // LEGACY has no ImageDecoder for the recent images' setImageURI
class AiDrawingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Gives the shadow environment an external folder, which the public Pictures folder used
        // by the download checks resolves into.
        ShadowEnvironment.addExternalDir(File(app.cacheDir, "storage").path)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        StartApp.goOnline()
        // AppPref keeps its preferences across tests in the JVM, so they are cleared here.
        AppPref.getInstance().sharedPreferences.edit().clear().commit()
    }

    /**
     * Advances the main looper by 50 ms, running posted work that has come due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper while background work finishes, until done() holds. */
    private fun waitFor(done: () -> Boolean) {
        // Caps the wait at ten seconds of real time. The final assertTrue turns a timeout into a
        // test failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(done())
    }

    private fun coins() = AppPref.getInstance().sharedPreferences.getInt("TOTAL_COIN", 0)

    private fun aiDrawing(coins: Int): AiDrawingActivity {
        // Coins are stored before the activity is built, so it starts with the given count.
        AppPref.getInstance().setValue("TOTAL_COIN", coins)
        return Robolectric.buildActivity(AiDrawingActivity::class.java, Intent(app, AiDrawingActivity::class.java))
            .setup().get().also { idle() }
    }

    private fun AiDrawingActivity.generate(prompt: String) {
        findViewById<EditText>(R.id.search_field).setText(prompt)
        findViewById<View>(R.id.bottom_panel).performClick()
        idle()
    }

    /**
     * Leaves out the img_default_ai_ files that appear once the activity has started, so only
     * generated or test-made images count.
     */
    private fun aiPhotos() = FileUtils.getAiPhotoDir(app).listFiles()!!.filter { !it.name.startsWith("img_default_ai_") }

    @Test
    fun anEmptyPromptIsRefusedAndCostsNothing() {
        val activity = aiDrawing(30)
        activity.generate("   ")
        assertEquals(activity.getString(R.string.enter_prompt), ShadowToast.getTextOfLatestToast())
        assertEquals(30, coins())
        // A blank prompt shows the enter_prompt toast, keeps all 30 coins and starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withoutCoinsGenerateOpensCoinPurchase() {
        val activity = aiDrawing(0)
        activity.generate("a cat")
        // With 0 coins, pressing generate starts CoinPurchaseActivity instead.
        assertEquals(CoinPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun generatingSpendsTenCoinsShowsAndSavesTheImageThenDownloadsSharesAndDeletesIt() {
        val activity = aiDrawing(30)
        activity.generate("a red cat")
        // One generation costs ten coins, taking 30 to 20, and exactly one file is saved.
        assertEquals(20, coins())
        val shown = activity.findViewById<View>(R.id.avatar4)
        waitFor { shown.visibility == View.VISIBLE }
        val saved = aiPhotos().single()
        assertTrue(saved.length() > 0)

        // image3 downloads the image, and the copy in public Pictures must match the saved bytes.
        activity.findViewById<View>(R.id.image3).performClick()
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertArrayEquals(saved.readBytes(), pictures.listFiles()!!.single().readBytes())

        activity.findViewById<View>(R.id.image4).performClick()
        // Sharing starts a chooser whose wrapped intent carries the image Uri, and that Uri's last
        // segment is the file name.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(saved.name, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        // badge asks for confirmation, and btn_positive then deletes the file and hides avatar4.
        activity.findViewById<View>(R.id.badge).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertFalse(saved.exists())
        assertEquals(View.GONE, shown.visibility)
    }

    @Test
    fun aFailedGenerationGivesTheCoinsBack() {
        val activity = aiDrawing(30)
        // Without the default FirebaseApp, Firebase.ai throws as the real one does.
        FirebaseApp.getInstance().delete()
        activity.findViewById<EditText>(R.id.search_field).setText("a red cat")
        activity.findViewById<View>(R.id.bottom_panel).performClick()
        // Coins drop to 20 as generation starts and return to 30 once the failure arrives. The
        // generate panel stays visible and no file is saved.
        assertEquals(20, coins())
        waitFor { coins() == 30 }
        assertTrue(activity.findViewById<View>(R.id.bottom_panel).visibility == View.VISIBLE)
        assertTrue(aiPhotos().isEmpty())
    }

    /**
     * The fixed 360x640 dp screen gives the views real sizes, so controlProblems can check their
     * size, content and reach by tap.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aUserSeesAndReachesEveryControlBeforeAndAfterAPictureAndClosesTheFailureDialogWithOk() {
        val activity = aiDrawing(30)
        assertEquals(emptyList<String>(), controlProblems(activity.window.decorView))
        activity.generate("a red cat")
        waitFor { activity.findViewById<View>(R.id.avatar4).visibility == View.VISIBLE }
        idle()
        assertEquals(emptyList<String>(), controlProblems(activity.window.decorView))

        activity.onBackPressedDispatcher.onBackPressed()
        // Deleting the default FirebaseApp makes this second generation fail, so a failure dialog
        // appears, and it must pass controlProblems too.
        FirebaseApp.getInstance().delete()
        activity.generate("a red cat")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        idle()
        val failure = ShadowDialog.getLatestDialog()
        assertEquals(emptyList<String>(), controlProblems(failure.window!!.decorView))
        val ok = failure.findViewById<TextView>(R.id.firstText)
        // The failure dialog's firstText is labelled dialog_ok, and pressing it closes the dialog.
        assertEquals(activity.getString(R.string.dialog_ok), ok.text.toString())
        ok.performClick()
        assertFalse(failure.isShowing)
    }

    @Test
    fun theDefaultImagesAreCopiedOnceSoADeletedOneStaysDeleted() {
        // Deleting a default image and building the activity again must not bring the image back,
        // so the copy happens only once.
        aiDrawing(0)
        val default = File(FileUtils.getAiPhotoDir(app), "img_default_ai_1.png")
        assertTrue(default.delete())
        aiDrawing(0)
        assertFalse(default.exists())
    }

    @Test
    fun recentImagesOpenTheirPreviewAndSeeAllOpensTheGrid() {
        // Dated a minute ahead so it is the newest file, which card1 must open in the preview.
        val newest = File(FileUtils.getAiPhotoDir(app), "mine.png").apply { writeBytes(ByteArray(8)); setLastModified(System.currentTimeMillis() + 60_000) }
        val activity = aiDrawing(0)
        activity.findViewById<View>(R.id.card1).performClick()
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(newest.path, preview.getStringExtra("imagePath"))

        // card5 opens the grid of all images.
        activity.findViewById<View>(R.id.card5).performClick()
        assertEquals(AiAllImagesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPromoCodeAddsAHundredCoinsOnlyWhenItMatches() {
        // The code is read from the static config. WRONG leaves 5 coins, and DRAW100 adds 100 to
        // make 105.
        SplashActivity.adCodesConfig.promocode = "DRAW100"
        val activity = aiDrawing(5)
        activity.findViewById<View>(R.id.label8).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.et_promo_code)
        field.setText("WRONG")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        assertEquals(5, coins())
        field.setText("DRAW100")
        dialog.findViewById<View>(R.id.tv_apply).performClick()
        assertEquals(105, coins())
    }

    @Test
    fun aReportedIssueIsStoredWithItsPrompt() {
        val activity = aiDrawing(30)
        activity.generate("a red cat")
        waitFor { activity.findViewById<View>(R.id.label5).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.label5).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.inputField).setText("wrong colours")
        dialog.findViewById<View>(R.id.firstText).performClick()
        idle()
        // The report is read back as the single document file under filesDir/firestore/User_report
        // and parsed as JSON holding the feedback and the prompt.
        val doc = File(FirebaseApp.getInstance().applicationContext.filesDir, "firestore/User_report").listFiles()!!.single()
        val json = JSONObject(doc.readText())
        assertEquals("wrong colours", json.getString("feedback"))
        assertEquals("a red cat", json.getString("prompt"))
        assertEquals(activity.getString(R.string.report_submitted), ShadowToast.getTextOfLatestToast())
    }

    /**
     * Opens the preview with the image path in the imagePath extra, the same key the grid and
     * recent cards send.
     */
    private fun preview(path: String) = Robolectric.buildActivity(ImagePreviewActivity::class.java,
        Intent(app, ImagePreviewActivity::class.java).putExtra("imagePath", path)).setup().get().also { idle() }

    @Test
    fun imagePreviewSharesDownloadsAndDeletesAfterConfirming() {
        // Sixteen known bytes, so the downloaded copy can be compared byte for byte.
        val file = File(FileUtils.getAiPhotoDir(app), "1_ai_image.png").apply { writeBytes(ByteArray(16) { it.toByte() }) }
        val activity = preview(file.path)
        activity.findViewById<View>(R.id.ivShare).performClick()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(file.name, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)

        activity.findViewById<View>(R.id.ivDownload).performClick()
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertArrayEquals(file.readBytes(), pictures.listFiles()!!.single().readBytes())

        activity.findViewById<View>(R.id.ivDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        assertFalse(file.exists())
        // After a confirmed delete, the preview sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theGridOpensAPreviewAndDropsTheImageDeletedThere() {
        val dir = FileUtils.getAiPhotoDir(app)
        File(dir, "old.png").apply { writeBytes(ByteArray(8)); setLastModified(1_000_000) }
        // new.png is dated later than old.png, so the grid lists it at position 0.
        val new = File(dir, "new.png").apply { writeBytes(ByteArray(8)); setLastModified(2_000_000) }
        val grid = Robolectric.buildActivity(AiAllImagesActivity::class.java,
            Intent(app, AiAllImagesActivity::class.java).putExtra("isComeFromARDrawing", true)).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.recycler_view).laidOut(1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(grid).nextStartedActivity
        assertEquals(ImagePreviewActivity::class.java.name, open.component!!.className)
        assertEquals(new.path, open.getStringExtra("imagePath"))
        // The isComeFromARDrawing flag given to the grid is passed on to the preview it opens.
        assertTrue(open.getBooleanExtra("isComeFromARDrawing", false))

        // Returning RESULT_OK from the preview makes the grid drop that image, leaving one of the
        // two.
        shadowOf(grid).receiveResult(open, Activity.RESULT_OK, null)
        assertEquals(1, list.adapter!!.itemCount)
    }

    private fun assertArrayEquals(a: ByteArray, b: ByteArray) = org.junit.Assert.assertArrayEquals(a, b)
}
