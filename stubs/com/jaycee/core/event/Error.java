package com.jaycee.core.event;

/** Stand-in for the utility library's error event: what went wrong, for the receivers' onEvent(Error). */
public class Error {

    public String message;
}
