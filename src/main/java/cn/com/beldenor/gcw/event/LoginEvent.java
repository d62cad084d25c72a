package cn.com.beldenor.gcw.event;

/**
 * Posted on the default EventBus when the user logs in, registers or logs out, after the session
 * has been saved or cleared.
 */
public class LoginEvent {
}
