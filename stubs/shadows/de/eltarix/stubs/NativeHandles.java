package de.eltarix.stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native memory of the library CoreTrans (libCoreTrans-6.2.5.2.so): the "native
 * addresses" the JNI wrappers (JniBase) keep are keys of this table of Java objects. 0 is never a key.
 */
final class NativeHandles {
  private NativeHandles() {}

  private static final AtomicLong NEXT = new AtomicLong(0x10000L);
  private static final Map<Long, Object> OBJECTS = new ConcurrentHashMap<>();

  static long add(Object object) {
    long address = NEXT.getAndAdd(16);
    OBJECTS.put(address, object);
    return address;
  }

  /** A released or foreign address is a fault of the caller, as a dangling pointer would be. */
  static <T> T get(long address, Class<T> type) {
    Object object = OBJECTS.get(address);
    if (!type.isInstance(object)) {
      throw new IllegalStateException("no native " + type.getSimpleName() + " at 0x" + Long.toHexString(address));
    }
    return type.cast(object);
  }

  static void remove(long address) {
    OBJECTS.remove(address);
  }
}
