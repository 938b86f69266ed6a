/*
 * Mutable holder for one seat availability result. It keeps the train code and name, route
 * endpoints, class, quota, date text and status, all as strings with no validation or conversion.
 * Every field stays null until its setter runs, except isData, which starts false.
 */
package vin.apps.mytrain.data;

public class AvalData {
    String code;
    String status;
    String dates;
    String from;
    String to;
    String travelClass;
    String quota;
    /**
     * Defaults to false and only setData changes it. Nothing in this class reads it besides
     * isData().
     */
    boolean isData;
    String trainName;


    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDates() {
        return dates;
    }

    public String getFrom() {
        return from;
    }

    public String getQuota() {
        return quota;
    }

    public String getStatus() {
        return status;
    }

    public String getTo() {
        return to;
    }

    public String getTravelClass() {
        return travelClass;
    }

    public boolean isData() {
        return isData;
    }

    /**
     * The getter paired with this setter is isData(), not getData().
     */
    public void setData(boolean data) {
        isData = data;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTravelClass(String travelClass) {
        this.travelClass = travelClass;
    }
}
