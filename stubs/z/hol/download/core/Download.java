package z.hol.download.core;

/**
 * Stand-in for the download library's task as its manager drives it. States: 0 waiting,
 * 1 running, 2 paused, 3 finished, 4 cancelled.
 */
public interface Download {

    long getId();

    int getState();

    void start();

    void pause();

    void resume();

    void cancel();

    void clearCancel();

    boolean isResetting();
}
