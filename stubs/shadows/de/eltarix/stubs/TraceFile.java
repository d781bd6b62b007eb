package de.eltarix.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for the trace log of the native library CoreTrans (behind JniLogger): one open trace
 * file per process, a line per message {@code time level file:line method: message}, kept under the
 * size given at opening by dropping its older half when full.
 */
final class TraceFile {
  private TraceFile() {}

  private static final String LEVELS = "-VDE"; // TraceLog.LogLevel: Off, Verbose, Debug, Error
  private static Path path;
  private static int maxSize;
  private static int level;

  static synchronized void setLevel(int logLevel) {
    level = logLevel;
  }

  /** Opens (creates) the trace file; null closes it. */
  static synchronized void open(String fileName, int size) {
    path = null;
    if (fileName == null) return;
    try {
      Path file = Paths.get(fileName);
      Files.write(file, new byte[0], StandardOpenOption.CREATE, StandardOpenOption.APPEND);
      path = file;
      maxSize = size;
    } catch (IOException | RuntimeException e) {
      // not tracing
    }
  }

  static synchronized void close() {
    path = null;
  }

  static synchronized String path() {
    return path == null ? null : path.toString();
  }

  /** Appends a message of level 1 (verbose), 2 (debug) or 3 (error) at or above the kept level. */
  static synchronized void log(String fileName, String method, int line, String msg, int logLevel) {
    if (path == null || level == 0 || logLevel < level) return;
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    char tag = logLevel >= 1 && logLevel <= 3 ? LEVELS.charAt(logLevel) : '?';
    byte[] entry = String.format(Locale.US, "%s %c %s:%d %s: %s%n", time, tag, fileName, line, method, msg)
        .getBytes(StandardCharsets.UTF_8);
    try {
      if (Files.size(path) + entry.length > maxSize) {
        byte[] old = Files.readAllBytes(path);
        int from = Math.max(0, old.length - maxSize / 2);
        while (from > 0 && from < old.length && old[from - 1] != '\n') from++;
        Files.write(path, Arrays.copyOfRange(old, from, old.length));
      }
      Files.write(path, entry, StandardOpenOption.APPEND);
    } catch (IOException e) {
      // a trace line that cannot be written is dropped
    }
  }
}
