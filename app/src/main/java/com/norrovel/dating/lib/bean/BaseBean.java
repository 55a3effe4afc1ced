package com.norrovel.dating.lib.bean;

import java.io.Serializable;

/** Root of every server answer: code 0 is success, anything else an error described by msg. */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Gson leaves code at 0 when the answer has no code field, so such an answer counts as
     * success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
