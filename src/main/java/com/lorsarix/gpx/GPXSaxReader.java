package com.lorsarix.gpx;

import com.lorsarix.geocomp.GeoComputation;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds Tracks from a GPX file, one Track per trkseg. Parse state lives in
 * fields, so one instance serves one parse at a time.
 */
public class GPXSaxReader  
    extends DefaultHandler  
{

    
    /**
     * Cleared at every start tag, so at an end tag it holds only the text read since the last
     * start tag.
     */
    private StringBuffer tempVal;  
    private Date tmpDate;  
    /**
     * Text of the most recently closed name element, in any context; it prefixes the names of the
     * following segments.
     */
    private String trackName;
    /**
     * Starts at 1 for each gpx element and counts segments across all trk elements, not per track.
     */
    private int segment;  
    private Tracks tracks;  
    private Track track;  
    private WSR84Waypoint waypoint;
    
    /**
     * Only in TRKPT are time, ele and speed applied to the current waypoint.
     */
    private enum ParsingContext { GPX, TRKPT };
    private ParsingContext context = ParsingContext.GPX;

    public GPXSaxReader()  
    {  
        tempVal = new StringBuffer();
        
    }  

    /**
     * The three features turn off external entities and external DTD loading; a factory that does
     * not support one makes setFeature throw.
     */
    public void parseDocument(File file) 
        throws SAXException, IOException, ParserConfigurationException 
    {      
        // Parse.
        SAXParserFactory spf = SAXParserFactory.newInstance();  
        // do not resolve external entities or DTDs
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser sp = spf.newSAXParser();  
        
        sp.parse(file, this);  
    }  
    
    public void parseDocument(String pathname) 
        throws SAXException, IOException, ParserConfigurationException 
    {
        parseDocument(new File(pathname));
    }

 
    /** 
     * Event Handler for element start 
     */  
    @Override  
    public void startElement(String uri, String localName,  
            String qName, Attributes attributes) throws SAXException  
    {  
        //reset, because of ignorable whitespace.
        tempVal.setLength(0); 

        //parsing what kind of element we've just started reading...
      
        if (qName.equalsIgnoreCase("gpx"))
        {
            // Each gpx element replaces the previous result, so getTracks reflects only the last
            // parse.
            tracks = new Tracks();
            context = ParsingContext.GPX;
            segment = 1;
            trackName = "";
        }
        else if (qName.equalsIgnoreCase("trk")) 
        { //a file can contain multiple tracks.
        } 
        else if (qName.equalsIgnoreCase("trkseg")) 
        { //a track can contain several segments, each stored as its own track
            track  = new Track();
            // With no name seen, trackName is empty and the name is " (segment 1)"; after name
            // "Run", the second segment is "Run (segment 2)".
            track.setName(trackName + " (segment " + segment + ")"); 
            segment++;        
        } 
        else if (qName.equalsIgnoreCase("trkpt")) 
        { //starting a new waypoint

            // start a new point to store the data
            context = ParsingContext.TRKPT;
            waypoint = new WSR84Waypoint();
                       
            //setting the latitude and longitude from the XML file.
            // A missing lat or lon attribute throws NullPointerException, and a non-numeric one
            // throws NumberFormatException; either aborts the parse.
            Double lat = new Double(attributes.getValue("lat"));
            Double lon = new Double(attributes.getValue("lon"));
            waypoint.setLatLong(lat, lon);
        }
        else if (
                qName.equalsIgnoreCase("time")
            ||  qName.equalsIgnoreCase("name")
            ||  qName.equalsIgnoreCase("ele")
           )
        { // We will be storing characters in tempVal
        } // else no op

    }  
    
    /** 
     * Event Handler for text content 
     */  
    @Override  
    public void characters(char ch[], int start, int length) 
        throws SAXException 
    {  
        // storing it. See values on a later point!
        tempVal.append(ch, start, length);  
    }  
    
    @Override
    public void endElement(String uri, String localName,  
            String qName) throws SAXException  
    {  
        if (qName.equalsIgnoreCase("gpx"))
        {
            //no op
        }
   
        else if (qName.equalsIgnoreCase("trk")) {  
            //no op

        }   
        else if (qName.equalsIgnoreCase("trkseg")) {  
            
            //we add the segment only if it contains more than one point
            // Segments with zero or one point are dropped. A kept track takes the date of its
            // first point.
            if (track.size() > 1) {
                //the entire track has the date of its first record.
                Date date = track.get(0).getDate();
                track.setDate(date);
                
                //track is now complete. Add it to the tracks
                tracks.add(track);
            }
            
            context = ParsingContext.GPX;
            
        } 
        else if (qName.equalsIgnoreCase("trkpt")) {
            
            // A speed child has already been applied by now and takes precedence. Otherwise speed
            // comes from the previous point of the same segment, and the first point gets 0.0.
            if(!waypoint.isSpeedSet()) {
                if (track.size() == 0) { 
                    //standing still. Our first point
                    waypoint.setSpeed(0.0);
                }
                else {
                    WSR84Waypoint previousWaypoint = track.get(track.size() - 1);
                    double speed = GeoComputation.getVelocity(waypoint, previousWaypoint);
                    waypoint.setSpeed(speed);
                }
            }
            
            //adding waypoint to the track
            track.add(waypoint);  
            
        } 
        else if (qName.equalsIgnoreCase("time")) 
        { 
            if (context == ParsingContext.TRKPT) 
                waypoint.setDate(timeString2Date(tempVal.toString())); 
            else 
                tmpDate = timeString2Date(tempVal.toString());
        
        }        
        else if (qName.equalsIgnoreCase("name"))
        { 
            trackName = tempVal.toString();
        }
        else if (qName.equalsIgnoreCase("ele"))         
        {
            if (context == ParsingContext.TRKPT) {
                // Double parsing trims surrounding whitespace; empty text throws
                // NumberFormatException.
                waypoint.setElevation(new Double(tempVal.toString()));
            }
        }
        else if (qName.equalsIgnoreCase("speed"))         
        {
            if (context == ParsingContext.TRKPT) {
                waypoint.setSpeed(new Double(tempVal.toString()));
            }
        }

    }  

    public Tracks getTracks() {  
        return tracks;  
    } 
    
    /**
     * Formats are tried in order and the first that parses wins; fractional seconds such as ".5Z"
     * fail the first format and match the second. Never returns null.
     */
    private Date timeString2Date(String timeString)
    {
        // S counts milliseconds, so the fraction is padded or cut to three digits: ".5Z" is ".500Z"
        timeString = timeString.replaceFirst("(\\.\\d+)Z$", "$1" + "00Z")
                               .replaceFirst("(\\.\\d{3})\\d*Z$", "$1Z");
        String formatStrings[] = {
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.S'Z'"
        };
        
        for (String formatString : formatStrings) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(formatString);
                // a time ending in Z is UTC
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf.parse(timeString);
            } catch (ParseException ex) {
                //continue
            }
        }
        
        //if date format is unrecognized, return today's date.
        Logger.getLogger(GPXSaxReader.class.getName()).
               log(Level.WARNING, 
               "I do not know how to interpret {0} defaulting to today.", 
               timeString);
        // An unrecognized timestamp becomes the current time, so such points carry the parse time.
        return new Date();
    }
    
}
