package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions, and the one explanation dialog that may be up at a time.
 */
object PermissionHelper {

    private var permissionDialog: AlertDialog? = null

    /** True only when every permission is granted. */
    fun hasPermissions(context: Context, perms: Array<String>): Boolean =
        perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun requestPermissions(activity: Activity, perms: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, perms, requestCode)
    }

    /** True when the system would show its prompt again for any of them after a denial. */
    fun shouldShowRationale(activity: Activity, perms: Array<String>): Boolean =
        perms.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /**
     * Shows why the permissions are needed; each button closes the dialog, then runs its listener.
     */
    fun showPermissionDialog(
        context: Context,
        title: String,
        message: String,
        positive: View.OnClickListener,
        negative: View.OnClickListener
    ) {
        dismissPermissionDialog()
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            dismissPermissionDialog()
            positive.onClick(it)
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            dismissPermissionDialog()
            negative.onClick(it)
        }
        permissionDialog = dialog
    }

    fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
        permissionDialog = null
    }
}
