/*
 * Holds the log tag that the adapters share.
 */
package com.quicksdk.apiadapter.dongyouxi;

public class ActivityAdapter {
    public static String tag = "ChannelAdapter";
}
