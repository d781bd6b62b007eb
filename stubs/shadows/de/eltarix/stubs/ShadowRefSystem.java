package de.eltarix.stubs;

import de.eltarix.lib.core.errors.ErrorInfo;
import de.eltarix.lib.core.trs.RefSystem;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a reference system of the native library CoreTrans behind RefSystem (see
 * RefSysTransform). The app's angles are radians, proj4j's degrees.
 */
@Implements(value = RefSystem.class, isInAndroidSdk = false)
public class ShadowRefSystem {

  private static RefSysTransform system(long nativeAddress) {
    return NativeHandles.get(nativeAddress, RefSysTransform.class);
  }

  @Implementation
  protected void jniDestroy(long nativeAddress) {
    NativeHandles.remove(nativeAddress);
  }

  @Implementation
  protected String jniGetCountry(long nativeAddress) {
    return system(nativeAddress).def.country;
  }

  /** The complete name country/name, which RefSystemMgr.findSystem takes back. */
  @Implementation
  protected String jniGetName(long nativeAddress) {
    return system(nativeAddress).def.completeName();
  }

  @Implementation
  protected ErrorInfo jniTransformFile(long nativeAddress, String sourcePath, String targetPath, String fileType) {
    try {
      system(nativeAddress).transformFile(sourcePath, targetPath, fileType);
      return new ErrorInfo(ErrorInfo.EC_Ok, "");
    } catch (CoreTransError e) {
      return new ErrorInfo(e.code, e.getMessage());
    }
  }

  @Implementation
  protected boolean jniTransformInverse(
      long nativeAddress, double easting, double northing, double altitude, RefSystem.TrsResult result) {
    double[] wgs = system(nativeAddress).toWgs84(easting, northing);
    if (wgs == null) return false;
    result.setWGS84JNI(Math.toRadians(wgs[0]), Math.toRadians(wgs[1]), altitude);
    return true;
  }

  @Implementation
  protected boolean jniTransformNormal(
      long nativeAddress, double latitude, double longitude, double altitude, RefSystem.TrsResult result) {
    double[] local = system(nativeAddress).toLocal(Math.toDegrees(latitude), Math.toDegrees(longitude));
    if (local == null) return false;
    result.setLocalJNI(local[0], local[1], altitude);
    return true;
  }
}
