package com.lorsarix.gpx;

import java.util.Date;

/**
 * One point of a track: latitude and longitude in decimal degrees (WGS 84), elevation, date and
 * speed.
 */
public class WSR84Waypoint {

    private Double latitude;
    private Double longitude;
    private Double elevation;
    private Date date;
    // null until setSpeed, so a speed child can win over the computed speed
    private Double speed;

    /**
     * Column names of the row that toString prints, tab-separated.
     */
    public static String headerString() {
        return "Latitude\tLongitude\tElevation\tDate\tSpeed";
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLatLong(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setElevation(Double elevation) {
        this.elevation = elevation;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public boolean isSpeedSet() {
        return speed != null;
    }

    @Override
    public String toString() {
        return latitude + "\t" + longitude + "\t" + elevation + "\t" + date + "\t" + speed;
    }
}
