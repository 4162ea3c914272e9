package travis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import app.ui.MainFrame;

/** The start job: ViewerInitializer builds the main window, as TraVis runs it. */
public class ViewerInitializerTest {

	/** Runs ViewerInitializer once, as TraVis does, and returns the main window. */
	static JFrame start() throws Exception {
		if (main() == null) {
			SwingUtilities.invokeAndWait(new ViewerInitializer());
		}
		return main();
	}

	private static JFrame main() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof MainFrame && f.isShowing()) {
				return (JFrame) f;
			}
		}
		return null;
	}

	@Test
	public void startShowsMainWindowWithMenus() throws Exception {
		JFrame frame = start();
		assertNotNull(frame);
		JMenuBar bar = frame.getJMenuBar();
		String names = "";
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			if (menu != null) {
				names += menu.getText() + " ";
				SwingUtilities.invokeAndWait(() -> menu.setPopupMenuVisible(true));
				assertTrue(menu.getItemCount() > 0);
				SwingUtilities.invokeAndWait(() -> menu.setPopupMenuVisible(false));
			}
		}
		assertEquals("File Options Help ", names);
	}
}
