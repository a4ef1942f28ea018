// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): a small working
// replacement that keeps the documents on the device, one JSON file a document under
// <files>/firestore/<collection>/. Only the members that the project calls.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import java.io.File
import java.util.UUID

class FirebaseFirestore private constructor(private val root: File) {

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(File(root, collectionPath), collectionPath)

    companion object {
        /** Like the real one, it belongs to the default FirebaseApp (IllegalStateException without it). */
        @JvmStatic
        fun getInstance(): FirebaseFirestore =
            FirebaseFirestore(File(FirebaseApp.getInstance().applicationContext.filesDir, "firestore"))
    }
}

class CollectionReference internal constructor(private val dir: File, private val path: String) {

    /** Stores the map as a new document with a generated id; a failed write fails the task. */
    fun add(data: Map<String, Any?>): Task<DocumentReference> = try {
        val id = UUID.randomUUID().toString().replace("-", "").take(20)
        if (!dir.isDirectory && !dir.mkdirs()) throw java.io.IOException("cannot create $dir")
        File(dir, "$id.json").writeText(JSONObject(data).toString())
        Tasks.forResult(DocumentReference(id, "$path/$id"))
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class DocumentReference internal constructor(val id: String, val path: String)
