package listeners

/** Told when the check-update dialog's update button is pressed. */
interface UpdateCallback {
    fun onUpdateClick()
}
