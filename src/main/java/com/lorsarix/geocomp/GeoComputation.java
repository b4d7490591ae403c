package com.lorsarix.geocomp;

import com.lorsarix.gpx.WSR84Waypoint;

/**
 * Distance and velocity between two track points.
 */
public class GeoComputation {

    // mean Earth radius, in metres
    private static final double EARTH_RADIUS = 6371000.0;

    /**
     * Great-circle distance in metres between the two points (haversine).
     */
    public static double getDistance(WSR84Waypoint a, WSR84Waypoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    /**
     * Distance divided by the seconds between the two points' dates, in metres per second.
     */
    public static double getVelocity(WSR84Waypoint a, WSR84Waypoint b) {
        double seconds = Math.abs(a.getDate().getTime() - b.getDate().getTime()) / 1000.0;
        return getDistance(a, b) / seconds;
    }
}
