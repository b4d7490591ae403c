/*
 * Runs Main on the sample file with System.out sent to a buffer, restored in finally, and expects
 * a titled table for each kept segment and none for segment 2.
 */
package com.lorsarix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void printsATableForEachKeptSegment() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main(new String[] {"examples/sample.gpx"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.contains("Track: Morning run (segment 1) created on: "));
        assertTrue(text.contains("Track: Walk home (segment 3) created on: "));
        assertFalse(text.contains("(segment 2)"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // the header lines: two, one per kept track.
        assertEquals(2, text.split("\tComputed Distance\tComputed Velocity\n", -1).length - 1);
    }
}
