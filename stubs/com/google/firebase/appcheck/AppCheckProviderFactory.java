// Stand-in for Firebase App Check (firebase-appcheck is not served).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {}
