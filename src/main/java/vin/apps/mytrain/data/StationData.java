/*
 * Pairs a station code with its full name; both are plain strings that stay null until set, with
 * no checks on either value.
 */
package vin.apps.mytrain.data;

public class StationData {

    String stationCode;
    String stationfullName;

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationfullName(String stationfullName) {
        this.stationfullName = stationfullName;
    }

    public String getStationfullName() {
        return stationfullName;
    }
}
