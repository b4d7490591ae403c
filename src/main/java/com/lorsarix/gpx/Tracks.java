/*
 * Holds the tracks parsed from one GPX file: load parses it with a fresh reader and copies each
 * kept segment.
 */
package com.lorsarix.gpx;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class Tracks
    extends ArrayList<Track>
{

    public void load(File file) 
        throws SAXException, IOException, ParserConfigurationException 
    {
        // Cleared first, so a failed parse leaves the list empty.
        this.clear();
        GPXSaxReader reader = new GPXSaxReader();
        reader.parseDocument(file);
        
        for (Track t : reader.getTracks()) {
            this.add(t);
        }
    }
}
