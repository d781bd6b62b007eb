package de.eltarix.stubs;

/**
 * An error of the CoreTrans stand-in with the code (ErrorInfo.EC_*) and text the native library
 * hands to the app in an ErrorInfo.
 */
final class CoreTransError extends Exception {
  final long code;

  CoreTransError(long code, String text) {
    super(text);
    this.code = code;
  }
}
