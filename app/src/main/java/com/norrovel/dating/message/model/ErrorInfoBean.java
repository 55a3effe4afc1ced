package com.norrovel.dating.message.model;

/** The description of a send-state code. */
public class ErrorInfoBean {
    /**
     * The text for one send-state code, fixed once the object is built.
     */
    private final String desc;

    public ErrorInfoBean(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
