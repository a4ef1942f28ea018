package app.comparator

import app.model.ImageFolder
import java.util.Comparator

/** Orders gallery folders by name, ignoring case. */
object FolderComparator : Comparator<ImageFolder> {
    override fun compare(o1: ImageFolder, o2: ImageFolder): Int {
        return o1.name.compareTo(o2.name, ignoreCase = true)
    }
}
