/*
 * Not an SDK class: the place list the stand-in Baidu searches (PoiSearch, GeoCoder) answer
 * from, read once from com/baidu/mapapi/search/places.tsv on the class path.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Store;

public class PlaceList {

    private static final String FILE = "/com/baidu/mapapi/search/places.tsv";
    private static List<String[]> sRows;

    private static synchronized List<String[]> rows() {
        if (sRows == null) {
            List<String[]> rows = new ArrayList<>();
            try (InputStream in = PlaceList.class.getResourceAsStream(FILE);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        rows.add(line.split("\t"));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + FILE, e);
            }
            sRows = rows;
        }
        return sRows;
    }

    private static PoiInfo toPoi(String[] row) {
        PoiInfo info = new PoiInfo();
        info.name = row[0];
        info.address = row[2];
        info.city = row[3];
        info.location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
        return info;
    }

    /** Every place, in file order. */
    public static List<PoiInfo> all() {
        List<PoiInfo> places = new ArrayList<>();
        for (String[] row : rows()) {
            places.add(toPoi(row));
        }
        return places;
    }

    /**
     * Places whose name, type or address contains the keyword (every place for an empty one)
     * within radius metres of the centre (no limit when radius is 0 or less), nearest first.
     */
    public static List<PoiInfo> nearby(String keyword, final LatLng centre, int radius) {
        String wanted = keyword == null ? "" : keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (String[] row : rows()) {
            PoiInfo info = toPoi(row);
            boolean matches = row[0].contains(wanted) || row[1].contains(wanted) || row[2].contains(wanted);
            if (matches && (radius <= 0 || distance(centre, info.location) <= radius)) {
                found.add(info);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(centre, a.location), distance(centre, b.location)));
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        return Store.metres(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
