// Stand-in for JavaView's PvViewerIf (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.project;

/** The viewer owning a display. */
public interface PvViewerIf {

	/** Opens a dialog: 52 exports the display as GIF, 57 as EPS. */
	void showDialog(int dialog);
}
