package de.eltarix.stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the maps server the native HttpsMapsAPI of CoreTrans talks to: a small list of places
 * (stubs/shadows/de/eltarix/stubs/places.csv, read from the project directory, the working directory
 * of Maven's test runs), one a line {@code address; latitude; longitude; elevation} in degrees and
 * metres. Every answer is computed from that list and the input.
 */
final class PlaceList {
  private PlaceList() {}

  static final Path FILE = Paths.get("stubs", "shadows", "de", "eltarix", "stubs", "places.csv");
  /** getAddress answers with the nearest place within this distance. */
  static final double ADDRESS_RADIUS = 3000;
  /** getHeight interpolates between the nearest places within this distance. */
  static final double HEIGHT_RADIUS = 10000;
  private static final int HEIGHT_PLACES = 4;

  static final class Place {
    final String address;
    final double latitude;
    final double longitude;
    final double elevation;
    final String folded;

    Place(String address, double latitude, double longitude, double elevation) {
      this.address = address;
      this.latitude = latitude;
      this.longitude = longitude;
      this.elevation = elevation;
      this.folded = fold(address);
    }
  }

  private static List<Place> places;

  static synchronized List<Place> places() {
    if (places == null) {
      List<Place> list = new ArrayList<>();
      try {
        for (String line : Files.readAllLines(FILE, StandardCharsets.UTF_8)) {
          String[] f = line.split(";");
          if (line.trim().startsWith("#") || f.length != 4) continue;
          list.add(new Place(f[0].trim(), Double.parseDouble(f[1].trim()), Double.parseDouble(f[2].trim()),
              Double.parseDouble(f[3].trim())));
        }
      } catch (IOException e) {
        // no list: no place is found
      }
      places = Collections.unmodifiableList(list);
    }
    return places;
  }

  /** Lower case without accents, so "zurich" finds "Zürich". */
  private static String fold(String s) {
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
  }

  /** The place whose address holds every word of the text (the shortest such address), or null. */
  static Place search(String text) {
    String[] words = fold(text).split("[\\s,;]+");
    Place best = null;
    for (Place place : places()) {
      boolean all = false;
      for (String word : words) {
        if (word.isEmpty()) continue;
        all = place.folded.contains(word);
        if (!all) break;
      }
      if (all && (best == null || place.address.length() < best.address.length())) best = place;
    }
    return best;
  }

  /** The nearest place within the radius, or null. */
  static Place nearest(double latitude, double longitude, double radius) {
    Place best = null;
    double bestDistance = radius;
    for (Place place : places()) {
      double d = distance(latitude, longitude, place.latitude, place.longitude);
      if (d <= bestDistance) {
        best = place;
        bestDistance = d;
      }
    }
    return best;
  }

  /** The elevation interpolated by inverse distance from the nearest places, or the default. */
  static double height(double latitude, double longitude, double defaultHeight) {
    List<double[]> near = new ArrayList<>(); // {distance, elevation}
    for (Place place : places()) {
      double d = distance(latitude, longitude, place.latitude, place.longitude);
      if (d <= HEIGHT_RADIUS) near.add(new double[] {d, place.elevation});
    }
    if (near.isEmpty()) return defaultHeight;
    near.sort((a, b) -> Double.compare(a[0], b[0]));
    if (near.get(0)[0] < 1) return near.get(0)[1];
    double sum = 0;
    double weights = 0;
    for (double[] p : near.subList(0, Math.min(HEIGHT_PLACES, near.size()))) {
      double w = 1 / (p[0] * p[0]);
      sum += w * p[1];
      weights += w;
    }
    return sum / weights;
  }

  /** Great-circle distance in metres (haversine, mean earth radius). */
  static double distance(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
    return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
  }
}
