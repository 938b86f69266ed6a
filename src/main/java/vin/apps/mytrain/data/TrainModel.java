/*
 * Code and name pair with no checks. The live status test reads the suggestion filter's results as
 * lists of this type, where the name holds only the name, for example "Golden Temple Mail", apart
 * from the number.
 */
package vin.apps.mytrain.data;

/**
 * A train (number and name) or a station (code and name) offered by the autocomplete fields.
 */
public class TrainModel {

    String trainCode;
    String trainName;

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
}
