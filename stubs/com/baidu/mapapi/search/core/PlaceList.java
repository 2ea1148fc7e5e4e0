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

    /** Every place, in file order. */
    public static List<PoiInfo> all() {
        List<PoiInfo> places = new ArrayList<>();
        for (String[] row : rows()) {
            PoiInfo info = new PoiInfo();
            info.name = row[0];
            info.address = row[2];
            info.city = row[3];
            info.location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
            places.add(info);
        }
        return places;
    }

    /**
     * Places whose name, type or address contains the keyword (every place for an empty one)
     * within radius metres of the centre (no limit when radius is 0 or less), nearest first.
     */
    public static List<PoiInfo> nearby(String keyword, final LatLng centre, int radius) {
        List<PoiInfo> all = all();
        List<String[]> rows = rows();
        List<PoiInfo> found = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            String[] row = rows.get(i);
            PoiInfo info = all.get(i);
            boolean matches = keyword == null || keyword.trim().isEmpty()
                    || row[0].contains(keyword.trim()) || row[1].contains(keyword.trim())
                    || row[2].contains(keyword.trim());
            if (matches && (radius <= 0 || distance(centre, info.location) <= radius)) {
                found.add(info);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(distance(centre, a.location), distance(centre, b.location)));
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
