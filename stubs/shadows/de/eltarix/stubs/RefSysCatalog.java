package de.eltarix.stubs;

import static de.eltarix.lib.core.errors.ErrorInfo.EC_Error;
import static de.eltarix.lib.core.errors.ErrorInfo.EC_TRS_RefsysEmpty;
import static de.eltarix.lib.core.errors.ErrorInfo.EC_TRS_RefsysParam;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the native reference-system manager of CoreTrans (the object behind RefSystemMgr):
 * the systems loaded from the catalogue RefSys.csl and the EPSG add-on file EpsgSys.xml.
 *
 * <p>Both files are read by both loaders. RefSys.csl holds one system a line,
 * {@code country; name; projection}, the projection an EPSG code ({@code EPSG:25832}) or PROJ
 * parameters ({@code +proj=tmerc ...}); blank lines and lines starting with '#' are skipped.
 * EpsgSys.xml, written by {@link #save}, holds {@code <System country="" name="" proj=""/>} elements
 * under a {@code <RefSystems>} root. A system's complete name is {@code country/name}.
 */
final class RefSysCatalog {

  /** One reference system of a catalogue. */
  static final class Def {
    final String country;
    final String name;
    final String projection;

    Def(String country, String name, String projection) {
      this.country = country;
      this.name = name;
      this.projection = projection;
    }

    String completeName() {
      return country + "/" + name;
    }
  }

  static final String EPSG_COUNTRY = "EPSG";

  private final Map<String, Def> systems = new LinkedHashMap<>();

  /** Reads a catalogue file; loadSystems replaces the loaded systems, loadAddOnSystems adds to them. */
  synchronized void load(String path, boolean replace) throws CoreTransError {
    byte[] content;
    try {
      content = Files.readAllBytes(Paths.get(path));
    } catch (IOException | RuntimeException e) {
      throw new CoreTransError(EC_Error, "Cannot read the reference systems file " + path);
    }
    String text = new String(content, StandardCharsets.UTF_8);
    List<Def> defs = text.trim().startsWith("<") ? parseXml(content, path) : parseLines(text, path);
    if (defs.isEmpty()) {
      throw new CoreTransError(EC_TRS_RefsysEmpty, "Reference system parameter list is empty! (" + path + ")");
    }
    if (replace) systems.clear();
    for (Def def : defs) systems.put(def.completeName(), def);
  }

  private static List<Def> parseLines(String text, String path) throws CoreTransError {
    List<Def> defs = new ArrayList<>();
    String[] lines = text.split("\r?\n");
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i].trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      String[] f = line.split(";");
      if (f.length != 3 || f[0].trim().isEmpty() || f[1].trim().isEmpty() || f[2].trim().isEmpty()) {
        throw new CoreTransError(EC_TRS_RefsysParam,
            "Reference system parameter missing! (" + path + ", line " + (i + 1) + ")");
      }
      defs.add(new Def(f[0].trim(), f[1].trim(), f[2].trim()));
    }
    return defs;
  }

  private static List<Def> parseXml(byte[] content, String path) throws CoreTransError {
    List<Def> defs = new ArrayList<>();
    try {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new ByteArrayInputStream(content)).getElementsByTagName("System");
      for (int i = 0; i < nodes.getLength(); i++) {
        Element e = (Element) nodes.item(i);
        if (e.getAttribute("country").isEmpty() || e.getAttribute("name").isEmpty()
            || e.getAttribute("proj").isEmpty()) {
          throw new CoreTransError(EC_TRS_RefsysParam, "Reference system parameter missing! (" + path + ")");
        }
        defs.add(new Def(e.getAttribute("country"), e.getAttribute("name"), e.getAttribute("proj")));
      }
    } catch (CoreTransError e) {
      throw e;
    } catch (Exception e) {
      throw new CoreTransError(EC_TRS_RefsysParam, "Reference system parameter missing! (" + path + ": " + e.getMessage() + ")");
    }
    return defs;
  }

  /** Writes all loaded systems as EpsgSys.xml. */
  synchronized boolean save(String path) {
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<RefSystems>\n");
    for (Def def : systems.values()) {
      xml.append("  <System country=\"").append(escape(def.country)).append("\" name=\"")
          .append(escape(def.name)).append("\" proj=\"").append(escape(def.projection)).append("\"/>\n");
    }
    xml.append("</RefSystems>\n");
    try {
      Files.write(Paths.get(path), xml.toString().getBytes(StandardCharsets.UTF_8));
      return true;
    } catch (IOException | RuntimeException e) {
      return false;
    }
  }

  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  synchronized void unload() {
    systems.clear();
  }

  synchronized String[] countries() {
    LinkedHashSet<String> countries = new LinkedHashSet<>();
    for (Def def : systems.values()) countries.add(def.country);
    return countries.toArray(new String[0]);
  }

  /** The complete names (country/name) of the systems of one country. */
  synchronized String[] systemsOf(String country) {
    List<String> names = new ArrayList<>();
    for (Def def : systems.values()) {
      if (def.country.equals(country)) names.add(def.completeName());
    }
    return names.toArray(new String[0]);
  }

  synchronized String[] names() {
    return systems.keySet().toArray(new String[0]);
  }

  synchronized int count() {
    return systems.size();
  }

  synchronized Def find(String completeName) {
    return systems.get(completeName);
  }

  /**
   * Looks an EPSG code up in proj4j-epsg (its file proj4/nad/epsg: "# name" above "<code> +proj=...")
   * and adds the system under the country EPSG. Unknown codes and geographic systems (no easting and
   * northing) give false.
   */
  synchronized boolean fetchByEpsg(int code) {
    String name = epsgName(code);
    if (name == null) return false;
    try {
      CoordinateReferenceSystem crs = new CRSFactory().createFromName("EPSG:" + code);
      if (Boolean.TRUE.equals(crs.isGeographic())) return false;
    } catch (RuntimeException e) {
      return false;
    }
    Def def = new Def(EPSG_COUNTRY, name, "EPSG:" + code);
    systems.put(def.completeName(), def);
    return true;
  }

  private static String epsgName(int code) {
    String key = "<" + code + ">";
    try (InputStream in = RefSysCatalog.class.getResourceAsStream("/proj4/nad/epsg")) {
      if (in == null) return null;
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      String comment = null;
      for (String line; (line = reader.readLine()) != null; ) {
        if (line.startsWith("#")) {
          comment = line.substring(1).trim();
        } else if (line.startsWith(key)) {
          return comment == null || comment.isEmpty() ? "EPSG:" + code : comment;
        }
      }
    } catch (IOException e) {
      return null;
    }
    return null;
  }
}
