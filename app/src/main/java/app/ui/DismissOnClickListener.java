/*
 * Closes the splash window on a mouse click. Before disposing it, it marks the window as painted
 * and wakes every thread waiting on the window's monitor.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DismissOnClickListener extends MouseAdapter {
	DismissOnClickListener(SplashWindow splash) {
		this.splash = splash;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		synchronized (splash) {
			SplashWindow.setPainted(splash, true);
			splash.notifyAll();
		}

		splash.dispose();
	}

	private SplashWindow splash;
}
