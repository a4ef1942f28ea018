// Stand-in for Firebase App Check (firebase-appcheck is not served): keeps the provider factory that the
// app installs for the default FirebaseApp; no attestation is made and no token is fetched.
package com.google.firebase.appcheck;

import com.google.firebase.FirebaseApp;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;
    private AppCheckProviderFactory factory;

    /** Like the real one, this needs the default FirebaseApp: it throws before initializeApp. */
    public static synchronized FirebaseAppCheck getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) instance = new FirebaseAppCheck();
        return instance;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        this.factory = factory;
    }
}
