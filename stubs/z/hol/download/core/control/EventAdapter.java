package z.hol.download.core.control;

import z.hol.download.core.Download;

/** Stand-in for the download library's controllable task: a {@link Download} its manager starts, pauses and resumes. */
public interface EventAdapter extends Download {
}
