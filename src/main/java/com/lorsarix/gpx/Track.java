/*
 * Holds an ordered list of waypoints with a name and a date, and renders them as text tables. The
 * reader adds points in file order, names the track when a segment starts and copies the first
 * point's date when it ends; toString gives the fancy table, which computes distance and velocity
 * from each point to the one before it.
 */
package com.lorsarix.gpx;

import com.lorsarix.geocomp.GeoComputation;

import java.util.ArrayList;
import java.util.Date;

public class Track 
        extends ArrayList<WSR84Waypoint>   {
    
    private String name;
    private Date date;
    
    public Track() {
        // Until the reader overwrites them, the name is empty and the date is the moment of
        // construction.
        this.name = new String();
        this.date = new Date();
    }


    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Prints one line per point in list order, with no computed columns.
     */
    public String toBareString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Track ").append(name).append(" ").append(date).append("\n");
        sb.append(WSR84Waypoint.headerString()).append("\n");
        
        for (WSR84Waypoint w : this) {
            sb.append(w).append("\n");
        }
        return sb.toString();
    }
    
    public String toFancyString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Track: ").append(name).append(" created on: ").append(date).append("\n");
        
        // Only a placeholder: the first row never reads it, and each later row sees the real
        // preceding point.
        WSR84Waypoint previousWaypoint = new WSR84Waypoint();
        boolean firstRow = true;
        
        //print an ascii header for the table
        sb.append(
                WSR84Waypoint.headerString()).append("\tComputed Distance")
                .append("\tComputed Velocity\n");

        //for each waypoint of the track
        for (WSR84Waypoint w : this) {
            
            // There is no earlier point, so "00" stands in for both computed columns.
            if (firstRow) { //we don't know what has yet to come, we write a 00 value
                sb.append(w).append("00\n");
                firstRow = false;
            }
            
            else {
                // Both values are computed between consecutive points, in metres and metres per
                // second.
                double distance = GeoComputation.getDistance(w, previousWaypoint);
                double velocity = GeoComputation.getVelocity(w, previousWaypoint);
                sb.append(" ").append(w).append("\t")
                  .append(distance)
                  .append("\t")
                  .append(velocity)
                  .append("\n");
            }
            
                previousWaypoint = w;
        }
        
        return sb.toString();
    }
    
    @Override
    public String toString() {
        return this.toFancyString();
    }


    
}
