/*
 * Mutable holder for one stop on a train route: station code and name, arrival and departure
 * times, halts, day and distance, all stored as strings exactly as set. No field is parsed or
 * checked, so values such as distance or day stay text and callers must convert them.
 */
package vin.apps.mytrain.data;

public class RouteData {
    String stationCode;
    String fullName;
    String arival;
    String departure;
    String halts;
    String day;
    String distance;

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The field, setter and getter all use the same arival spelling.
     */
    public void setArival(String arival) {
        this.arival = arival;
    }

    public String getArival() {
        return arival;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getDeparture() {
        return departure;
    }

    public void setHalts(String halts) {
        this.halts = halts;
    }

    public String getHalts() {
        return halts;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }
}
