/*
 * Mutable holder for one train's arrival record at a station: scheduled and actual arrival and
 * departure, arrival and departure delays, station code and name, and train number and name. Every
 * value, delays included, is kept as a string exactly as set. Any arithmetic on delays or times
 * therefore needs parsing by the caller.
 */
package vin.apps.mytrain.data;

public class TrainArivalData {

    String schArv;
    String schDep;
    String actArv;
    String actDep;
    String stationCode;
    String stationName;
    String arrDelay;
    String depDelay;
    String trainNumber;

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainName() {
        return trainName;
    }

    /**
     * This field is declared after its accessors, which Java allows because field order does not
     * affect access from methods.
     */
    String trainName;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setActArv(String actArv) {
        this.actArv = actArv;
    }

    public void setActDep(String actDep) {
        this.actDep = actDep;
    }

    /**
     * Delays are held as strings, so an empty or non-numeric delay passes through unchanged.
     */
    public void setArrDelay(String arrDelay) {
        this.arrDelay = arrDelay;
    }

    public void setDepDelay(String depDelay) {
        this.depDelay = depDelay;
    }

    public String getSchArv() {
        return schArv;
    }

    public String getActArv() {
        return actArv;
    }

    public String getActDep() {
        return actDep;
    }

    public String getArrDelay() {
        return arrDelay;
    }

    public String getDepDelay() {
        return depDelay;
    }

    public String getSchDep() {
        return schDep;
    }

    public void setSchArv(String schArv) {
        this.schArv = schArv;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainNumber() {
        return trainNumber;
    }
}
