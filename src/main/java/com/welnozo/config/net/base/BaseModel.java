package com.welnozo.config.net.base;

/** The server's reply envelope. */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }
}
