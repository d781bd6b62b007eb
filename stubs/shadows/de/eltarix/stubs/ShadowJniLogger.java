package de.eltarix.stubs;

import de.eltarix.lib.shared.jni.JniLogger;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native trace log of CoreTrans behind JniLogger (see TraceFile). */
@Implements(value = JniLogger.class, isInAndroidSdk = false)
public class ShadowJniLogger {

  @Implementation
  protected void jniSetLogLevel(int level) {
    TraceFile.setLevel(level);
  }

  @Implementation
  protected void jniSetTracePath(String fileName, int size) {
    TraceFile.open(fileName, size);
  }

  @Implementation
  protected void jniCloseTraceFile() {
    TraceFile.close();
  }

  @Implementation
  protected String jniGetTraceFile() {
    return TraceFile.path();
  }

  @Implementation
  protected void jniLogMessage(String fileName, String method, int line, String msg, int logLevel) {
    TraceFile.log(fileName, method, line, msg, logLevel);
  }
}
