// Stand-in for ARCore's NotYetAvailableException (see stubs/com/google/ar/core/Session.kt); the
// simulated camera always has an image, so nothing throws it.
package com.google.ar.core.exceptions

class NotYetAvailableException : Exception()
