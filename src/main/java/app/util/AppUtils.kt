/*
 * Collects stand-alone helpers used across screens: building launch, share, settings and store
 * intents, posting notifications, reading device state such as connectivity, screen size, install
 * source and video length, and showing or hiding the system bars by orientation. Most are
 * extensions on Context or Activity, so they act through whichever screen or application context
 * calls them. The helpers keep no state of their own, except that saveScreenSize writes the
 * display size into DrawingConstants for other code to read. No call order between them is
 * required.
 */
package app.util

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Window

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.evmerel.draweasy.R

import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessaging
import com.evmerel.draweasy.activities.SplashActivity

import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * NEW_TASK lets the intent start from a non-activity context such as a notification, and
 * CLEAR_TASK with it replaces the whole existing task with a fresh splash screen; the extra set to
 * true marks the launch as coming from a notification.
 */
fun Context.createSplashIntent(): Intent {
    val intent = Intent(this, SplashActivity::class.java)
    intent.apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) // Clear the tasks in the task stack
        putExtra(DrawingConstants.launchedFromNotification, true)
    }
    return intent
}

fun deleteTokenIfAdsRemoved() {
    // A flag that was never saved reads as false, so the messaging token is deleted only after the
    // remove-ads flag has been stored as true.
    val removeAds = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
    if (removeAds) {
        FirebaseMessaging.getInstance().deleteToken()
    }
}

/**
 * The intent extra that marks the image handed to SketchActivity as an AI-generated one.
 */
fun getAiImageKey(): String = "isAiImage"

// Utility to get proper label based on SDK version
fun Context.getPermissionLabel(): String {
    // API 33 and later picks the Tiramisu string and every earlier release the legacy one;
    // getPermissionRationale below splits on the same version.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getString(R.string.permissionLabelTiramisu)
    } else {
        getString(R.string.permissionLabelLegacy)
    }
}

// Utility to get proper rationale based on SDK version
fun Context.getPermissionRationale(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getString(R.string.permissionRationaleTiramisu)
    } else {
        getString(R.string.permissionRationaleLegacy)
    }
}

fun getOrientedScreenSize(context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    // Landscape returns the height and portrait the width, so a 1080x2340 portrait display gives
    // 1080 and, once rotated to 2340x1080, still gives 1080.
    return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        displayMetrics.heightPixels
    } else {
        displayMetrics.widthPixels
    }
}

@Throws(IOException::class)
fun getVideoDuration(filePath: String): Long {
    val retriever = MediaMetadataRetriever()
    // Released also when setDataSource throws for a missing or unreadable file.
    try {
        retriever.setDataSource(filePath)

        // The duration comes back as a text number of milliseconds, so "12345" becomes 12345L,
        // while a missing key or non-numeric text falls back to 0.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            ?: 0L
    } finally {
        retriever.release()
    }
}

fun Context.isInternetAvailable(): Boolean {
    return try {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Only the currently active network is checked; no active network gives null capabilities
        // and so false, and any exception is also reported as false.
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.isPackageInstalled(targetPackage: String?): Boolean {
    // A null package short-circuits to false, and a package counts as installed only if it has a
    // launch intent, so installed packages with no launcher entry report false.
    return targetPackage != null && packageManager.getLaunchIntentForPackage(targetPackage) != null
}

fun Activity.openAppSettings(requestCode: Int) {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    // A request code above zero starts the settings screen for a result under that code; zero or a
    // negative code starts it with no result expected.
    if (requestCode > 0) {
        startActivityForResult(intent, requestCode)
    } else {
        startActivity(intent)
    }
}

fun Context.rateApp() {
    val uri: Uri = Uri.parse("market://details?id=" + packageName)
    val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
    // NEW_DOCUMENT with MULTIPLE_TASK opens the store page as its own task, and NO_HISTORY drops
    // it from history once the user leaves it.
    myAppLinkToMarket.addFlags(
        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
    )
    try {
        startActivity(myAppLinkToMarket)
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + packageName
                )
            )
        )
    }
}

fun Context.saveScreenSize() {
    // The pixels reflect the orientation at the moment of the call, so calling again after a
    // rotation swaps the stored height and width.
    val displayMetrics = resources.displayMetrics
    DrawingConstants.screenHeight = displayMetrics.heightPixels
    DrawingConstants.screenWidth = displayMetrics.widthPixels
}

fun Context.shareText(shareText: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    // The shared text is followed by a blank line and then this app's store link, built from its
    // own package name.
    intent.putExtra(
        Intent.EXTRA_TEXT,
        shareText + "\n\n" + "https://play.google.com/store/apps/details?id=" + packageName,
    )
    intent.type = "text/plain"
    startActivity(Intent.createChooser(intent, "Share"))
}

fun Context.shareImage(imagePath: String, appPackageName: String, activityResultLauncher: ActivityResultLauncher<Intent>) {
    try {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.")
        intent.setType("image/*")
        val imageFile = File(imagePath)
        // The authority is the package name plus ".provider"; getUriForFile throws for a path
        // outside the provider's configured roots, and that exception, like any other here, is
        // swallowed, so nothing is launched.
        val uri = FileProvider.getUriForFile(
            this, packageName + ".provider", imageFile
        )
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The read grant lets the receiving app open the content URI without file access of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // An empty package name leaves the chooser open to every app that accepts images;
        // otherwise the intent is limited to that one app.
        if (appPackageName.isNotEmpty()) {
            intent.setPackage(appPackageName)
        }
        val chooser = Intent.createChooser(intent, "")
        activityResultLauncher.launch(chooser)
    } catch (e: java.lang.Exception) {
    }
}

fun Context.shareVideo(videoPath: String, appPackageName: String, activityResultLauncher: ActivityResultLauncher<Intent>) {
    try {
        val intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here is a video.")
        intent.setType("video/*")
        val videoFile = File(videoPath)
        val uri = FileProvider.getUriForFile(this, packageName + ".provider", videoFile)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (appPackageName.isNotEmpty()) {
            intent.setPackage(appPackageName)
        }
        val chooser = Intent.createChooser(intent, "")
        activityResultLauncher.launch(chooser)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

fun Context.showNotification(
    channelId: String, id: Int, title: String, message: String,
    intent: Intent
) {

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Every call uses request code 0; FLAG_IMMUTABLE is required from Android 12 onward, and
    // FLAG_ONE_SHOT lets the pending intent be sent only once.
    val contentIntent = PendingIntent.getActivity(
        this, 0, intent,
        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
    val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationColor = ContextCompat.getColor(this, R.color.notificationColor)
    // Channels exist only from API 26; creating a channel whose id already exists leaves its
    // importance and behaviour unchanged and updates only its name and description.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(
            channelId,
            getString(R.string.notificationChannelName),
            importance
        )
        channel.apply {
            description = getString(R.string.notificationChannelName)
            enableLights(true)
            lightColor = Color.BLUE
            enableVibration(true)
            setShowBadge(true)
        }
        notificationManager.createNotificationChannel(channel)
    }

    val builder = NotificationCompat.Builder(this, channelId)
    builder.setSmallIcon(R.drawable.notification_icon)
    builder.setContentTitle(title).setContentText(message)
    builder.setStyle(
        NotificationCompat.BigTextStyle().bigText(message)
    )
    builder.setAutoCancel(true)
    builder.setSound(defaultSound)
    builder.setDefaults(Notification.DEFAULT_ALL)
    builder.setColor(notificationColor)
    builder.setContentIntent(contentIntent)
    // Posting under an id that is already shown replaces that notification instead of adding a
    // second one.
    notificationManager.notify(id, builder.build())
}

fun Context.applyImmersiveInsets(window: Window) {
    val orientation = resources.configuration.orientation
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    // Landscape hides both bars and lets a swipe bring them back briefly; any other orientation
    // shows them again.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        controller.setSystemBarsBehavior(
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        )
    } else {
        controller.show(WindowInsetsCompat.Type.statusBars())
        controller.show(WindowInsetsCompat.Type.navigationBars())
    }
}

fun Context.isInstalledFromStore(): Boolean {
    val storePackages = ArrayList(listOf(
        "com.android.vending",
        "com.google.android.feedback",
        "com.sec.android.app.samsungapps",
        "com.realmestore.app",
        "com.amazon.venezia",
        "vivo", "xiaomi", "com.heytap.market"
    ))
    try {
        // From API 30 the initiating installer comes from the install source info; older releases
        // use the deprecated installer lookup.
        val installerPackageName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val installSourceInfo = packageManager?.getInstallSourceInfo(packageName)
            installSourceInfo?.initiatingPackageName
        } else {
            @Suppress("DEPRECATION")
            packageManager?.getInstallerPackageName(packageName)
        }
        if (installerPackageName != null) {
            // Matching is by substring, so short entries such as "xiaomi" match any installer name
            // that contains them; a null installer name, or a missing package, returns false.
            return storePackages.any { installerPackageName.contains(it) }
        }
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return false
}
