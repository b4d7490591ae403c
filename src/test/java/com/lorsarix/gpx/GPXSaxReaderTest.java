/*
 * Runs GPXSaxReader over the sample GPX file and over a small file written into a temporary
 * directory. It checks which segments become tracks, how they are named, how times become dates
 * and how each point's speed is chosen. The read helper uses a fresh reader for every call and
 * calls parseDocument before getTracks.
 */
package com.lorsarix.gpx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GPXSaxReaderTest {

    private static Tracks read(String pathname) throws Exception {
        GPXSaxReader reader = new GPXSaxReader();
        reader.parseDocument(pathname);
        return reader.getTracks();
    }

    @Test
    void parseDocumentDropsOnePointSegmentsAndCountsSegmentsAcrossTracks() throws Exception {
        Tracks tracks = read("examples/sample.gpx");
        // Only two tracks are kept, yet the second is named segment 3, so segment numbers keep
        // counting past a dropped segment.
        assertEquals(2, tracks.size());
        assertEquals(3, tracks.get(0).size());
        assertEquals("Walk home (segment 3)", tracks.get(1).getName());
    }

    @Test
    void trackIsDatedByItsFirstPointInUtcWhateverTheDefaultZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is moved off UTC, so the expected instants match only if times are read
        // as UTC; finally puts the old zone back for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Tracks tracks = read("examples/sample.gpx");
            Track track = tracks.get(0);
            assertEquals(Instant.parse("2020-01-01T10:00:00Z"), track.getDate().toInstant());
            // fractional seconds of one digit and of six digits
            assertEquals(Instant.parse("2020-01-01T10:00:20.500Z"),
                    track.get(2).getDate().toInstant());
            assertEquals(Instant.parse("2020-01-01T11:01:00.250Z"),
                    tracks.get(1).get(1).getDate().toInstant());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    void speedIsZeroFirstThenComputedUnlessASpeedChildGivesIt() throws Exception {
        Track track = read("examples/sample.gpx").get(0);
        // The first point prints 0.0, the second the computed 11.12 m/s in its fifth column, and
        // the third the 3.5 the file gives.
        assertTrue(track.get(0).toString().endsWith("\t0.0"));
        String[] second = track.get(1).toString().split("\t");
        assertEquals(11.12, Double.parseDouble(second[4]), 0.01);
        assertTrue(track.get(2).toString().endsWith("\t3.5"));
    }

    @Test
    void unnamedSegmentAndUnreadableTime(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("unnamed.gpx");
        Files.writeString(file, "<gpx><trk><trkseg>"
                + "<trkpt lat=\"1\" lon=\"2\"><time>yesterday</time></trkpt>"
                + "<trkpt lat=\"1\" lon=\"3\"><time>2020-01-01T10:00:00Z</time></trkpt>"
                + "</trkseg></trk></gpx>");
        long before = System.currentTimeMillis();
        Track track = read(file.toString()).get(0);
        // A segment without a name yields an empty name before the suffix.
        assertEquals(" (segment 1)", track.getName());
        // an unreadable time falls back to the current time
        assertTrue(track.getDate().getTime() >= before);
    }
}
