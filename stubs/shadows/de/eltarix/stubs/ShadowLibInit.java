package de.eltarix.stubs;

import de.eltarix.lib.core.LibInit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native library CoreTrans (libCoreTrans-6.2.5.2.so) behind LibInit: its package
 * setup accepts the app's package names (LibInit.Packages). System.loadLibrary in the shadowed
 * class does nothing under Robolectric.
 */
@Implements(value = LibInit.class, isInAndroidSdk = false)
public class ShadowLibInit {

  @Implementation
  protected boolean jniSetPackage(String pkg) {
    for (LibInit.Packages known : LibInit.Packages.values()) {
      if (known.name().equals(pkg)) return true;
    }
    return false;
  }
}
