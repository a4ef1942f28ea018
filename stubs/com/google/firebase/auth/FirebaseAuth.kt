// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): a sign-in
// service is not rebuilt. Anonymous sign-in makes a local user with a random id that lasts for the
// process, so the code that wants a signed-in user runs. Only the members that the project calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.instance

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString()).also { currentUser = it }
        return Tasks.forResult(AuthResult(user))
    }

    internal companion object {
        val instance = FirebaseAuth()
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)
