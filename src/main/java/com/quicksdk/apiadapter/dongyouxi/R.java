package com.quicksdk.apiadapter.dongyouxi;

public final class R {

    private R() {
    }

}
