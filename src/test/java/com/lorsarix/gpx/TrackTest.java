/*
 * Checks Track's two text renderings on the first track of the sample file: the bare one as a
 * title line, the waypoint header and one row per point, and the fancy one with two computed
 * columns added.
 */
package com.lorsarix.gpx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TrackTest {

    private static Track firstTrack() throws Exception {
        GPXSaxReader reader = new GPXSaxReader();
        reader.parseDocument("examples/sample.gpx");
        return reader.getTracks().get(0);
    }

    @Test
    void toBareStringListsNameDateHeaderAndEveryPoint() throws Exception {
        Track track = firstTrack();
        String[] lines = track.toBareString().split("\n");
        assertEquals("Track Morning run (segment 1) " + track.getDate(), lines[0]);
        assertEquals("Latitude\tLongitude\tElevation\tDate\tSpeed", lines[1]);
        // A title, a header and three points make five lines.
        assertEquals(5, lines.length);
        assertTrue(lines[4].startsWith("45.002\t7.0\t252.5\t"));
    }

    @Test
    void toFancyStringAddsDistanceAndVelocityAfterTheFirstRow() throws Exception {
        String[] lines = firstTrack().toFancyString().split("\n");
        assertTrue(lines[1].endsWith("\tComputed Distance\tComputed Velocity"));
        assertTrue(lines[2].endsWith("00"));
        // third point: 0.001 degree of latitude in 10.5 s, whatever speed the file gives
        String[] row = lines[4].split("\t");
        assertEquals(111.19, Double.parseDouble(row[5]), 0.01);
        // 111.19 m over 10.5 s gives 10.59 m/s, so velocity comes from the dates rather than the
        // speed in the file.
        assertEquals(10.59, Double.parseDouble(row[6]), 0.01);
    }
}
