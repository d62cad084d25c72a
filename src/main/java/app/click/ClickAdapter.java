/*
 * Declares an empty interface that only extends Download and adds no methods of its own.
 */
package app.click;

import z.hol.download.core.Download;

public interface ClickAdapter extends Download{
	
}
