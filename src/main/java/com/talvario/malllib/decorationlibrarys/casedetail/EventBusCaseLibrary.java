package com.talvario.malllib.decorationlibrarys.casedetail;

/**
 * EventBus message for the case detail screen; code 0 asks it to reload the case.
 */
public class EventBusCaseLibrary {

    private int code;

    public EventBusCaseLibrary(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
