package de.eltarix.stubs;

import static de.eltarix.lib.core.errors.ErrorInfo.EC_Error;
import static de.eltarix.lib.core.errors.ErrorInfo.EC_Param;
import static de.eltarix.lib.core.errors.ErrorInfo.EC_TRS_CoordScope;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.locationtech.proj4j.proj.ExtendedTransverseMercatorProjection;
import org.locationtech.proj4j.proj.Projection;
import org.locationtech.proj4j.proj.TransverseMercatorProjection;

/**
 * Stands in for the native reference-system object of CoreTrans (the object behind RefSystem): one
 * system of a catalogue, transforming between WGS84 (degrees here) and its easting/northing (metres)
 * through proj4j. It is a copy of the catalogue entry, so it outlives the manager it came from.
 * Heights pass through unchanged.
 */
final class RefSysTransform {
  /** Round-trip tolerances: a position whose way back misses by more lies outside the projection. */
  private static final double DEG_TOLERANCE = 1e-6;
  private static final double METRE_TOLERANCE = 0.1;

  final RefSysCatalog.Def def;
  private final CoordinateTransform toLocal;
  private final CoordinateTransform toWgs84;
  private final double fromMetres;
  /** Central meridian of a transverse Mercator projection, else NaN. */
  private final double centralMeridian;

  /** Throws a RuntimeException of proj4j when the projection cannot be built. */
  RefSysTransform(RefSysCatalog.Def def) {
    CRSFactory factory = new CRSFactory();
    CoordinateReferenceSystem crs = def.projection.startsWith("+")
        ? factory.createFromParameters(def.name, def.projection)
        : factory.createFromName(def.projection);
    CoordinateReferenceSystem wgs84 = factory.createFromName("EPSG:4326");
    CoordinateTransformFactory transforms = new CoordinateTransformFactory();
    this.def = def;
    this.toLocal = transforms.createTransform(wgs84, crs);
    this.toWgs84 = transforms.createTransform(crs, wgs84);
    Projection projection = crs.getProjection();
    this.fromMetres = projection.getFromMetres();
    this.centralMeridian = projection instanceof TransverseMercatorProjection
        || projection instanceof ExtendedTransverseMercatorProjection
        ? projection.getProjectionLongitudeDegrees() : Double.NaN;
  }

  /** As in PROJ, transverse Mercator is defined within 90 degrees of its central meridian only. */
  private boolean inDomain(double longitude) {
    return Double.isNaN(centralMeridian)
        || Math.abs(((longitude - centralMeridian) % 360 + 540) % 360 - 180) <= 90;
  }

  /** Latitude/longitude in degrees to {easting, northing} in metres, or null outside the system. */
  synchronized double[] toLocal(double latitude, double longitude) {
    if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) || !inDomain(longitude)) return null;
    try {
      ProjCoordinate local = toLocal.transform(new ProjCoordinate(longitude, latitude), new ProjCoordinate());
      ProjCoordinate back = toWgs84.transform(new ProjCoordinate(local.x, local.y), new ProjCoordinate());
      if (!(Math.abs(back.y - latitude) <= DEG_TOLERANCE && Math.abs(back.x - longitude) <= DEG_TOLERANCE)) return null;
      return new double[] {local.x / fromMetres, local.y / fromMetres};
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Easting/northing in metres to {latitude, longitude} in degrees, or null outside the system. */
  synchronized double[] toWgs84(double easting, double northing) {
    if (!(Double.isFinite(easting) && Double.isFinite(northing))) return null;
    try {
      ProjCoordinate wgs = toWgs84.transform(
          new ProjCoordinate(easting * fromMetres, northing * fromMetres), new ProjCoordinate());
      if (!(Math.abs(wgs.y) <= 90 && Math.abs(wgs.x) <= 180) || !inDomain(wgs.x)) return null;
      ProjCoordinate back = toLocal.transform(new ProjCoordinate(wgs.x, wgs.y), new ProjCoordinate());
      if (!(Math.abs(back.x / fromMetres - easting) <= METRE_TOLERANCE
          && Math.abs(back.y / fromMetres - northing) <= METRE_TOLERANCE)) return null;
      return new double[] {wgs.y, wgs.x};
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * Transforms a file of points in this system, one a line: {@code id; easting; northing[; altitude]}
   * with ';', ',', tab or blanks between the fields (blank lines, '#' comments and lines that are no
   * coordinates, such as a header, are skipped). "Text" writes {@code id; latitude; longitude[; altitude]}
   * in decimal degrees, "Gpx" a GPX 1.1 file of waypoints.
   */
  void transformFile(String source, String target, String fileType) throws CoreTransError {
    boolean gpx = "Gpx".equals(fileType);
    if (!gpx && !"Text".equals(fileType)) throw new CoreTransError(EC_Param, "Unknown file type " + fileType);
    String text;
    try {
      text = new String(Files.readAllBytes(Paths.get(source)), StandardCharsets.UTF_8);
    } catch (IOException | RuntimeException e) {
      throw new CoreTransError(EC_Error, "Cannot read the source file " + source);
    }
    StringBuilder out = new StringBuilder();
    if (gpx) {
      out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
          .append("<gpx version=\"1.1\" creator=\"CoreTrans\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
    }
    int points = 0;
    String[] lines = text.split("\r?\n");
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i].trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] f = fields(line);
      if (f.length < 3 || f.length > 4) continue;
      double easting;
      double northing;
      Double altitude = null;
      try {
        easting = Double.parseDouble(f[1]);
        northing = Double.parseDouble(f[2]);
        if (f.length == 4) altitude = Double.parseDouble(f[3]);
      } catch (NumberFormatException e) {
        continue;
      }
      double[] wgs = toWgs84(easting, northing);
      if (wgs == null) {
        throw new CoreTransError(EC_TRS_CoordScope,
            "Coordinates out of reference system scope! (line " + (i + 1) + ": " + f[0] + ")");
      }
      if (gpx) {
        out.append(String.format(Locale.US, "  <wpt lat=\"%.8f\" lon=\"%.8f\">\n", wgs[0], wgs[1]));
        if (altitude != null) out.append(String.format(Locale.US, "    <ele>%.3f</ele>\n", altitude));
        out.append("    <name>").append(f[0].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
            .append("</name>\n  </wpt>\n");
      } else {
        out.append(String.format(Locale.US, "%s; %.8f; %.8f", f[0], wgs[0], wgs[1]));
        if (altitude != null) out.append(String.format(Locale.US, "; %.3f", altitude));
        out.append('\n');
      }
      points++;
    }
    if (points == 0) {
      throw new CoreTransError(EC_Param,
          "The source file holds no coordinate line (id; easting; northing[; altitude]).");
    }
    if (gpx) out.append("</gpx>\n");
    try {
      Files.write(Paths.get(target), out.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException | RuntimeException e) {
      throw new CoreTransError(EC_Error, "Cannot write the target file " + target);
    }
  }

  /** Splits at the first of ';', tab and ',' the line holds, else at blanks. */
  private static String[] fields(String line) {
    for (String separator : new String[] {";", "\t", ","}) {
      if (line.contains(separator)) {
        String[] f = line.split(separator);
        for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
        return f;
      }
    }
    return line.split("\\s+");
  }
}
