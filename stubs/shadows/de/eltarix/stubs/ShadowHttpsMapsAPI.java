package de.eltarix.stubs;

import de.eltarix.lib.core.coord.CoordWGS84;
import de.eltarix.lib.core.http.HttpsMapsAPI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the maps access of the native library CoreTrans behind HttpsMapsAPI; the maps server
 * is replaced by a small place list (see PlaceList). Angles are radians here, degrees in the list.
 */
@Implements(value = HttpsMapsAPI.class, isInAndroidSdk = false)
public class ShadowHttpsMapsAPI {

  /** The native maps object: the application key it was given. */
  static final class Session {
    volatile String appKey;
  }

  @Implementation
  protected long jniCreate() {
    return NativeHandles.add(new Session());
  }

  @Implementation
  protected void jniDestroy(long nativeAddress) {
    NativeHandles.remove(nativeAddress);
  }

  @Implementation
  protected String jniGetAddress(long nativeAddress, double latitude, double longitude) {
    NativeHandles.get(nativeAddress, Session.class);
    PlaceList.Place place = PlaceList.nearest(
        Math.toDegrees(latitude), Math.toDegrees(longitude), PlaceList.ADDRESS_RADIUS);
    return place == null ? null : place.address;
  }

  @Implementation
  protected double jniGetHeight(long nativeAddress, double latitude, double longitude, double defaultHeight) {
    NativeHandles.get(nativeAddress, Session.class);
    return PlaceList.height(Math.toDegrees(latitude), Math.toDegrees(longitude), defaultHeight);
  }

  @Implementation
  protected HttpsMapsAPI.Result jniGetLocation(long nativeAddress, String searchAddress) {
    NativeHandles.get(nativeAddress, Session.class);
    PlaceList.Place place = PlaceList.search(searchAddress);
    if (place == null) return null;
    return new HttpsMapsAPI.Result(true, place.address,
        new CoordWGS84(Math.toRadians(place.latitude), Math.toRadians(place.longitude), null));
  }

  @Implementation
  protected void jniUseGoogleAPI(long nativeAddress, String appKey) {
    NativeHandles.get(nativeAddress, Session.class).appKey = appKey;
  }
}
