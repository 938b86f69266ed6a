/*
 * Plain holder for one train row of the cancelled and rescheduled lists, with getter and setter
 * pairs and no checks. CancelledTrainActivity fills only number, name, source and destination, so
 * date and start time stay null in its rows. The fields are package-private, so code in the same
 * package can also reach them directly.
 */
package vin.apps.mytrain.data;

/**
 * One cancelled or rescheduled train: number, name, source, destination, date and start time.
 */
public class CancelledTrainData {

    /**
     * Kept as text, as read from the JSON "number" field, for example "12311".
     */
    String trainNumber;
    String trainName;
    String trainSource;
    String trainDestination;
    /**
     * Null unless a caller sets it; the cancelled list never does.
     */
    String trainDate;
    String trainStartTime;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainSource() {
        return trainSource;
    }

    public void setTrainSource(String trainSource) {
        this.trainSource = trainSource;
    }

    public String getTrainDestination() {
        return trainDestination;
    }

    public void setTrainDestination(String trainDestination) {
        this.trainDestination = trainDestination;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainStartTime() {
        return trainStartTime;
    }

    public void setTrainStartTime(String trainStartTime) {
        this.trainStartTime = trainStartTime;
    }
}
