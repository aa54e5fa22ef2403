/*
 * Money helpers for PayAdapter.
 */
package com.quicksdk.apiadapter.dongyouxi;

public class Utiles {
    /**
     * The amount as a float rounded to cents: "6.005" gives 6.01. A string that is not a number
     * throws NumberFormatException.
     */
    public static float dealMoneyWithFloat(String amount) {
        float num = Float.parseFloat(amount);
        return Math.round(num * 100) / 100f;
    }
}
