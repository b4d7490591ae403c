/*
 * Parses the GPX file named by the first command-line argument and prints each kept segment as a
 * fancy table.
 */
package com.lorsarix.main;

import com.lorsarix.gpx.GPXSaxReader;
import com.lorsarix.gpx.Track;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Test Sax Parser
 */
public class Main  
{  
    private static ArrayList<Track> tracks;
        
    public static void main(String[] args) 
        throws SAXException, IOException, ParserConfigurationException 
    {  
        GPXSaxReader reader = new GPXSaxReader();
        
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before any parsing.
        reader.parseDocument(args[0]);
        tracks = reader.getTracks();
        for (Track t : tracks) { 
            System.out.println(t);
        }
            
    }  
}
