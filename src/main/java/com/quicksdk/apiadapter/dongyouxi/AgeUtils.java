/*
 * Age helpers for the account data the channel and Connect return.
 */
package com.quicksdk.apiadapter.dongyouxi;

import java.time.LocalDate;
import java.time.Period;

public class AgeUtils {
    /**
     * Whole years from a birth date "yyyy-MM-dd" to today; anything else throws.
     */
    public static int getAgeFromBirthTime(String birthTime) {
        return Period.between(LocalDate.parse(birthTime), LocalDate.now()).getYears();
    }
}
