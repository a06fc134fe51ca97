package com.prinetix.gk.entity.res;

/**
 * Price of a made-to-order voice answer, in yuan as the server writes it.
 */
public class VoicePriceRes extends BaseRes {
    private String content;

    public String getContent() {
        return content;
    }
}
