/*
 * Mutable row model for one station on a running timeline. It carries the station identity,
 * scheduled and actual times, arrival and departure flags, status text and position, plus drawing
 * settings such as bitmaps, colors and sizes. Every value is stored as given and the class
 * computes nothing, so any link between the timing fields and the drawing fields is set by whoever
 * fills the row.
 */
package vin.apps.mytrain.data;

import android.graphics.Bitmap;

public class TimelineRow {
    String stationCode;
    String stationName;
    String actArriv;
    String actDepart;
    String scheduleArrv;
    String scheduleDepart;
    /**
     * hasArrived, hasDepart and isdepart are separate booleans that all start false. No setter
     * changes any of the others, so keeping them consistent is up to the caller.
     */
    boolean hasArrived;
    boolean hasDepart;
    String actArivDate;
    String status;
    /**
     * Held as an int with no range check; it stays 0 until set.
     */
    private int hiphenColor;

    boolean isdepart;
    String position;


    /**
     * Both bitmaps are kept by reference. The row neither copies nor recycles them, so a caller
     * that recycles a bitmap affects every row holding it.
     */
    private Bitmap circleImage;
    private Bitmap image;
    /**
     * These size and color ints all default to 0 until set, and no setter rejects negative values.
     */
    private int backgroundColor;
    private int backgroundSize;
    private int imageSize;
    private int bellowLineSize;
    private int bellowLineColor;
    /**
     * Declared after the drawing fields but set and read like the other schedule strings, through
     * setScheduleDate and getScheduleDate.
     */
    String scheduleDate;


    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setIsdepart(boolean isdepart) {
        this.isdepart = isdepart;
    }

    /**
     * Named isdepart() in lowercase, unlike isHasDepart(); the two read different fields.
     */
    public boolean isdepart() {
        return isdepart;
    }

    public void setCircleImage(Bitmap circleImage) {
        this.circleImage = circleImage;
    }

    public Bitmap getCircleImage() {
        return circleImage;
    }

    public void setHiphenColor(int hiphenColor) {
        this.hiphenColor = hiphenColor;
    }

    public int getHiphenColor() {
        return hiphenColor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The arrival date is text held as given; no date parsing happens here.
     */
    public void setActArivDate(String actArivDate) {
        this.actArivDate = actArivDate;
    }

    public String getActArivDate() {
        return actArivDate;
    }

    public boolean isHasDepart() {
        return hasDepart;
    }

    public void setHasDepart(boolean hasDepart) {
        this.hasDepart = hasDepart;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getActArriv() {
        return actArriv;
    }

    public String getActDepart() {
        return actDepart;
    }

    public String getScheduleArrv() {
        return scheduleArrv;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getScheduleDepart() {
        return scheduleDepart;
    }

    public void setActArriv(String actArriv) {
        this.actArriv = actArriv;
    }

    public void setActDepart(String actDepart) {
        this.actDepart = actDepart;
    }

    public void setHasArrived(boolean hasArrived) {
        this.hasArrived = hasArrived;
    }

    public boolean isHasArrived() {
        return hasArrived;
    }

    public void setScheduleArrv(String scheduleArrv) {
        this.scheduleArrv = scheduleArrv;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleDepart(String scheduleDepart) {
        this.scheduleDepart = scheduleDepart;
    }


    public int getBackgroundSize() {
        return backgroundSize;
    }

    public void setBackgroundSize(int backgroundSize) {
        this.backgroundSize = backgroundSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getBellowLineSize() {
        return bellowLineSize;
    }

    public void setBellowLineSize(int bellowLineSize) {
        this.bellowLineSize = bellowLineSize;
    }

    public int getBellowLineColor() {
        return bellowLineColor;
    }

    public void setBellowLineColor(int bellowLineColor) {
        this.bellowLineColor = bellowLineColor;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
