package com.jaycee.list.event;

import com.jaycee.core.event.Error;

/** Stand-in for the utility library's list error event: an {@link Error} with its message. */
public class ErrorMessageEvent extends Error {
}
