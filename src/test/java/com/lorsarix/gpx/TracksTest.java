/*
 * Loading the same file twice into one Tracks yields each kept name once, showing that a second
 * load replaces the first.
 */
package com.lorsarix.gpx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

class TracksTest {

    @Test
    void loadKeepsTracksInFileOrderAndReplacesAnEarlierLoad() throws Exception {
        Tracks tracks = new Tracks();
        tracks.load(new File("examples/sample.gpx"));
        tracks.load(new File("examples/sample.gpx"));
        assertEquals(List.of("Morning run (segment 1)", "Walk home (segment 3)"),
                tracks.stream().map(Track::getName).toList());
    }
}
