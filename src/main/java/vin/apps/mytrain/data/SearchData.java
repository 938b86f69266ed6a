/*
 * Mutable holder for one train in a between-stations search: name, code, departure and arrival
 * times, a run-day text and two string arrays. The arrays are returned and stored by reference, so
 * changing a returned array changes this object.
 */
package vin.apps.mytrain.data;

public class SearchData {

    String trainName;
    String trainCode;
    String sourceDeparture;
    String destArrv;
    String dayofRun;
    /**
     * Starts as seven null slots. setArrofday replaces the whole array, so its length afterwards
     * is whatever the caller passed.
     */
    String[] arrofday=new String[7];
    /**
     * Starts as eight null slots and is replaced wholesale by setAvlClsArr.
     */
    String[] avlClsArr= new String[8];

    public String[] getAvlClsArr() {
        return avlClsArr;
    }

    public void setAvlClsArr(String[] avlClsArr) {
        this.avlClsArr = avlClsArr;
    }

    public void setArrofday(String[] arrofday) {
        this.arrofday = arrofday;
    }

    public String[] getArrofday() {
        return arrofday;
    }

    public String getDayofRun() {
        return dayofRun;
    }

    public void setDayofRun(String dayofRun) {
        this.dayofRun = dayofRun;
    }

    public String getDestArrv() {
        return destArrv;
    }

    public void setDestArrv(String destArrv) {
        this.destArrv = destArrv;
    }

    public String getSourceDeparture() {
        return sourceDeparture;
    }

    public void setSourceDeparture(String sourceDeparture) {
        this.sourceDeparture = sourceDeparture;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
}
