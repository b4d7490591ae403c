/*
 * Checks GeoComputation's haversine distance and velocity on points 0.001 degree apart near 45° N,
 * 7° E, each built with only a position and a whole-second date.
 */
package com.lorsarix.geocomp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorsarix.gpx.WSR84Waypoint;

import java.util.Date;

import org.junit.jupiter.api.Test;

class GeoComputationTest {

    private static WSR84Waypoint point(double lat, double lon, long seconds) {
        WSR84Waypoint w = new WSR84Waypoint();
        w.setLatLong(lat, lon);
        w.setDate(new Date(seconds * 1000));
        return w;
    }

    @Test
    void distanceIsGreatCircleMetres() {
        WSR84Waypoint start = point(45.0, 7.0, 0);
        // 0.001 degree of latitude is 6371000 × 0.001 × π/180 ≈ 111.19 m on the mean-radius
        // sphere.
        assertEquals(111.2, GeoComputation.getDistance(point(45.001, 7.0, 10), start), 0.1);
        // along a parallel at 45 degrees, cos(45) of that
        assertEquals(78.6, GeoComputation.getDistance(point(45.0, 7.001, 10), start), 0.1);
    }

    @Test
    void velocityIsMetresPerSecond() {
        // 111.19 m over a 10 s gap gives 11.12 m/s; the later point is passed first, which works
        // because the gap is taken as an absolute value.
        assertEquals(11.12,
                GeoComputation.getVelocity(point(45.001, 7.0, 10), point(45.0, 7.0, 0)), 0.01);
    }
}
