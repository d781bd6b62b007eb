package de.eltarix.stubs;

import de.eltarix.lib.core.errors.ErrorInfo;
import de.eltarix.lib.core.trs.RefSystemMgr;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the reference-system manager of the native library CoreTrans behind RefSystemMgr
 * (see RefSysCatalog for the files it reads and writes).
 */
@Implements(value = RefSystemMgr.class, isInAndroidSdk = false)
public class ShadowRefSystemMgr {

  private static RefSysCatalog catalog(long nativeAddress) {
    return NativeHandles.get(nativeAddress, RefSysCatalog.class);
  }

  private static ErrorInfo load(long nativeAddress, String path, boolean replace) {
    try {
      catalog(nativeAddress).load(path, replace);
      return new ErrorInfo(ErrorInfo.EC_Ok, "");
    } catch (CoreTransError e) {
      return new ErrorInfo(e.code, e.getMessage());
    }
  }

  @Implementation
  protected long jniCreate() {
    return NativeHandles.add(new RefSysCatalog());
  }

  @Implementation
  protected void jniDestroy(long nativeAddress) {
    NativeHandles.remove(nativeAddress);
  }

  @Implementation
  protected boolean jniFetchByEPSG(long nativeAddress, int epsg) {
    return catalog(nativeAddress).fetchByEpsg(epsg);
  }

  /** A found system becomes a native object of its own, which outlives this manager. */
  @Implementation
  protected long jniFindSystem(long nativeAddress, String completeName) {
    RefSysCatalog.Def def = catalog(nativeAddress).find(completeName);
    if (def == null) return 0L;
    try {
      return NativeHandles.add(new RefSysTransform(def));
    } catch (RuntimeException e) {
      return 0L;
    }
  }

  @Implementation
  protected String[] jniGetAllCountries(long nativeAddress) {
    return catalog(nativeAddress).countries();
  }

  @Implementation
  protected int jniGetSystemCount(long nativeAddress) {
    return catalog(nativeAddress).count();
  }

  @Implementation
  protected String[] jniGetSystemNames(long nativeAddress) {
    return catalog(nativeAddress).names();
  }

  @Implementation
  protected String[] jniGetSystemsOfCountry(long nativeAddress, String country) {
    return catalog(nativeAddress).systemsOf(country);
  }

  @Implementation
  protected ErrorInfo jniLoadAddOnSystems(long nativeAddress, String path) {
    return load(nativeAddress, path, false);
  }

  @Implementation
  protected ErrorInfo jniLoadSystems(long nativeAddress, String path) {
    return load(nativeAddress, path, true);
  }

  @Implementation
  protected boolean jniSaveSystems(long nativeAddress, String path) {
    return catalog(nativeAddress).save(path);
  }

  @Implementation
  protected void jniUnloadSystems(long nativeAddress) {
    catalog(nativeAddress).unload();
  }
}
