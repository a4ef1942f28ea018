/*
 * Holds process-wide state and fixed strings in one singleton. It keeps mutable flags, screen
 * sizes and a bitmap slot that other code reads and writes, along with permission arrays, key
 * names, Draw_ prefixed names grouped by screen and ad format, and a pool of reminder texts. Only
 * setNextNotificationMessage has logic: it reads the last reminder text from AppPref, draws a
 * different one from the private list and writes it back, so two reminders in a row differ.
 * Because the vars live in an object, every caller in the process shares them, and their values
 * last only as long as the process.
 */
package app.util

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import com.common.module.storage.AppPref

object DrawingConstants {
    /**
     * Starts false, and nothing in this object changes it, so its value comes only from callers.
     */
    var isLoading: Boolean = false
    /**
     * Set while a full-screen ad is on screen, and by the dialogs that open over a screen (those
     * leave it set); while it is set, BaseApplication leaves the splash flag alone when the app
     * goes to the background.
     */
    var suppressSplashOnReturn: Boolean = false
    /**
     * Both sizes stay 0 until a caller stores the real dimensions, so any code that scales or
     * divides by them must run after that.
     */
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Set by the splash from the launchedFromNotification extra, which a reminder notification's
     * intent carries.
     */
    var openedFromNotification: Boolean = false
    /**
     * Unlike the const keys around it, this is an ordinary val, so it cannot be used where a
     * compile-time constant is required, such as in annotations.
     */
    val adDataFile: String = "adDataFile"
    /**
     * The intent and the splash should both use this constant rather than a literal, so that the
     * extra's name stays the same on both sides.
     */
    const val launchedFromNotification = "launchedFromNotification"

    val storagePermissions =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Chosen once, when the object is first loaded. On API level TIRAMISU and later it asks for
     * READ_MEDIA_AUDIO. On earlier levels it asks for READ_EXTERNAL_STORAGE, the same permission
     * as storagePermissions.
     */
    val mediaPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * The stored texts differ from the constant names (fragmentModelKey holds INTRO, for example),
     * so find uses by the constant's name, not by its text.
     */
    const val isShowEdge = "isShowEdge"
    const val fragmentModelKey = "INTRO"
    const val positionKey = "POSITION"

    /**
     * Every string from here to splashInterImpression starts with Draw_ and most end in an action
     * word such as Imp, Click, Req or Load_Fail; changing a value changes it for every caller that
     * uses the constant.
     */
    const val rectBannerImp = "Draw_RectBanner_Imp"
    const val rectBannerClick = "Draw_RectBanner_click"

    //inter
    const val interImp = "Draw_Inter_Imp"
    const val interClick = "Draw_Inter_Click"

    //banner
    const val bannerImp = "Draw_Banner_Imp"
    const val bannerClick = "Draw_Banner_Click"

    //native
    const val nativeImp = "Draw_Native_Imp"
    const val nativeClick = "Draw_Native_Click"

    //app open
    const val openImp = "Draw_Open_Imp"
    const val openClick = "Draw_Open_Click"

    //Flow
    const val flowComplete = "Draw_Flow_Complete"
    const val comeForObject = "Draw_Comeforobject"

    //main screen
    const val mainInAppClick = "Draw_Main_InApp_Click"
    const val mainRateClick = "Draw_Main_Rate_Click"
    const val mainGalleryClick = "Draw_Main_Gallery_Click"
    const val mainCameraClick = "Draw_Main_Camera_Click"
    const val mainObjectClick = "Draw_Main_Object_Click"
    const val mainInfoClick = "Draw_Main_Info_Click"
    const val mainMySketchesClick = "Draw_Main_MySketches_Click"

    //ar drawing
    const val mainArDrawingClick = "Draw_Main_ArDrawing_Click"

    //ai drawing
    const val mainAiDrawingClick = "Draw_Main_AiDrawing_Click"

    //Learn to draw
    const val mainLearnToDrawClick = "Draw_Main_LearnToDraw_Click"

    //floating discount
    const val mainFloatingDiscountClick = "Draw_Main_FloatingDiscount_Click"

    const val selectArAiDrawingClick = "Draw_SelectAr_AiDrawing_Click"

    const val brameVikCategoryAiDrawingClick = "Draw_BrameVikCategory_AiDrawing_Click"

    const val howToDrawAiDrawingClick = "Draw_HowToDraw_AiDrawing_Click"


    /**
     * Ends with an underscore and, unlike its neighbours, has no action word after it.
     */
    const val categoryPrefix = "Draw_Category_"

    //Sketch Actions
    const val sketchAdvanceClick = "Draw_Sketch_Advance_Click"
    const val sketchCaptureClick = "Draw_Sketch_Capture_Click"
    const val sketchConvertClick = "Draw_Sketch_Convert_Click"
    const val sketchRecordClick = "Draw_Sketch_Record_Click"
    const val arSketchAdvanceClick = "Draw_ArSketch_Advance_Click"

    //Sketch Options Actions
    const val sketchOptionsDrawingCompletedClick = "Draw_SketchOptions_DrawingCompleted_Click"
    const val sketchOptionsSelectAnotherClick = "Draw_SketchOptions_SelectAnother_Click"
    const val sketchOptionsNotExpectedClick = "Draw_SketchOptions_NotExpected_Click"
    const val sketchOptionsFinishLaterClick = "Draw_SketchOptions_Finish_Later_Click"
    const val sketchOptionsNotWantClick = "Draw_SketchOptions_NotWant_Click"
    const val sketchOptionsOtherClick = "Draw_SketchOptions_Other_Click"

    //Inter Ads
    const val splashInterReq = "Draw_Splash_Inter_Req"
    const val splashInterLoadAd = "Draw_Splash_Inter_Load_Ad"
    const val splashInterLoadFail = "Draw_Splash_Inter_Load_Fail"
    const val splashInterShowFail = "Draw_Splash_Inter_Show_Fail"
    const val splashInterFullShow = "Draw_Splash_Inter_Full_Show"
    const val splashInterClick = "Draw_Splash_Inter_Click"

    //App Open Events
    const val appOpen = "Draw_App_Open"
    const val splashOpenAdReq = "Draw_Splash_OpenAd_Req"
    const val splashOpenAdLoad = "Draw_Splash_OpenAd_Load"
    const val splashOpenAdLoadFail = "Draw_Splash_OpenAd_Load_Fail"
    const val splashOpenAdShowFail = "Draw_Splash_OpenAd_Show_Fail"
    const val splashOpenAdImp = "Draw_Splash_OpenAd_Imp"
    const val splashOpenAdClick = "Draw_Splash_OpenAd_Click"
    const val infoInterLoadFail = "Draw_Info_Inter_Load_Fail"
    const val infoInterLoadAd = "Draw_Info_Inter_Load_Ad"

    const val infoInterReq = "Draw_Info_Inter_Req"
    const val splashInterImpression = "Draw_Splash_Inter_Impression"

    /**
     * A single shared slot that is null until set; whatever Bitmap is stored here stays
     * referenced, and so in memory, until it is set back to null or the process ends.
     */
    var cachedBitmap: Bitmap? = null


    /**
     * Read only by setNextNotificationMessage, whose loop needs at least two different texts here,
     * or it could never find one unlike the last.
     */
    private val messages = listOf(
        // Art & Drawing (Core Theme)
        "🎨 Time to Draw! Place your camera and let your creativity flow!",
        "🖌️ Let’s Get Creative! Point your camera and bring your ideas to life!",
        "✍️ Sketch Time! Position your camera and recreate something amazing!",
        "🖍️ New Drawing Idea! Set the camera and sketch your perfection!",
        "✏️ Get Started! Set your camera on the table and begin drawing!",
        "🖍️ Make Time for Art! Set the scene, place your camera, and let creativity lead the way.",
        "🖌️ Your Canvas Awaits! Let creativity flow—place the camera and bring ideas to life.",
        "🖼️ Draw What You Feel! Position your camera and let your passion paint the story.",
        "🖍️ It’s Drawing Hour! Set the camera and sketch your imagination!",

        // Object-Specific Drawing Messages
        "🎨 Time to Draw! Your next object is ready—set your camera and start sketching!",
        "🖍️ Draw What You See! The object is in view—set your camera and express it through art.",
        "✏️ Pick Up Your Pencil! A new object awaits—place your camera and begin creating.",
        "🖌️ Ready for Your Next Drawing? Set your camera and bring the object to life with your art!",
        "✍️ Sketch Time! Place your camera and capture every detail of the new object.",
        "🖼️ Draw This Next! The object is waiting—set your camera and let the drawing begin.",
        "🖍️ Your Next Creation Starts Now! Position your camera and sketch the object with style.",
        "🎨 Let’s Draw Something New! Place your camera and outline every curve and detail.",
        "✏️ Time to Get Creative! A fresh object is ready—set the camera and start drawing.",
        "🖌️ Turn Lines into Art! Your next object is here—camera ready, let’s sketch!",
        "🎨 It’s Drawing O’Clock! Set your camera—the next object is waiting for your touch.",
        "✏️ Grab Your Tools! The next object is ready—place your camera and let’s draw.",
        "🖍️ Your Art Journey Continues! Place the camera—draw the details, own the moment.",
        "🖌️ Your Next Masterpiece Starts Here! Set the camera and sketch away!",
        "✍️ Bring It to Life! Place your camera—time to draw your next object in style.",
        "🖼️ Sketch Mode: ON! The object is set—camera ready, let your creativity shine.",
        "🖍️ Draw the Moment! Your next object awaits—place the camera and start creating magic.",
        "🎨 Let Your Art Speak! A new object is calling—set the camera and sketch with passion.",
        "✏️ It’s Time to Create! The object’s here—position your camera and let the lines flow.",
        "🖌️ Draw with Heart! The next object is ready—camera set, sketch with soul.",
        "🖼️ Shape It with Art! Set your camera and sketch the next object with passion.",
        "🎨 Let’s Get Drawing! Your next object is ready—set your camera and start the magic.",
        "✏️ Sketch Something New! Place your camera and bring the next object to life.",
        "🖌️ Create with Every Line! The object is ready—position your camera and start drawing.",
        "✍️ Art Time! Set your camera and transform the next object into your masterpiece.",
        "🖼️ See It. Draw It. Your next object is waiting—camera ready, sketch away!",
        "🖍️ It’s Drawing Hour! Place your camera and capture every detail with your art.",
        "🎨 Let the Lines Flow! The next object is ready—set the scene and start sketching.",
        "✏️ Bring Your Vision to Paper! Set your camera—the object awaits your creativity.",
        "🖌️ A New Object, A New Creation! Place your camera and sketch with style.",
        "✍️ Draw the Details! Your next object is here—camera ready, let’s get artistic."
    )

    /**
     * Reads the text stored under LAST_NOTIFICATION_MESSAGE through AppPref's SharedPreferences,
     * then draws random entries until one differs from it. With the 40 distinct entries above,
     * each draw repeats the last text with chance 1 in 40, so the loop almost always ends on its
     * first pass.
     */
    fun setNextNotificationMessage(): String {
        var newMessage: String;
        val previousMessage = AppPref.getInstance().sharedPreferences.getString("LAST_NOTIFICATION_MESSAGE","")
        do {
            newMessage = messages.random()
        } while (previousMessage == newMessage)
        // The pick is stored before it is returned, so a caller that ignores the result still
        // moves the rotation on, and the next call will avoid this text.
        AppPref.getInstance().setValue("LAST_NOTIFICATION_MESSAGE",newMessage)
        return newMessage;
    }


}
