/*
 * Keeps the channel's real-name and age data that UserAdapter takes from the channel login and
 * from Connect's answer.
 */
package com.quicksdk.apiadapter.dongyouxi;

public class ExtendAdapter {
    private boolean adultChannel = false;
    private int ageChannel = 0;

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
    }

    public boolean isAdultChannel() {
        return adultChannel;
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
    }

    public int getAgeChannel() {
        return ageChannel;
    }

    /**
     * The same age as AgeUtils.getAgeFromBirthTime, or 0 where the birth time can't be read.
     */
    public int getAgeFromBirthTime(String birthTime) {
        try {
            return AgeUtils.getAgeFromBirthTime(birthTime);
        } catch (Exception e) {
            return 0;
        }
    }

    public static ExtendAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ExtendAdapter adapter = new ExtendAdapter();
    }
}
