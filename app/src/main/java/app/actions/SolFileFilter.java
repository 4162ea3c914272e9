package app.actions;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** filters filenames of a file chooser */
final class SolFileFilter extends FileFilter {
	/**
	 * @param action the owning action (not used)
	 */
	SolFileFilter(final OpenLpSolutionAction action) {
		super();
	}

	/**
	 * decides whether a file is accepted or not
	 * @param f the file to test
	 * @return <code>true</code>, if the file should be accepted and <code>false</code> otherwise.
	 */
	@Override
	public final boolean accept(final File f) {
		// Directories are always accepted so the chooser can navigate. Files must end in
		// "0001_lpsol.sol", compared case-insensitively.
		return (f.isDirectory() || f.getName().toLowerCase()
				.endsWith("0001_lpsol.sol"));
	}

	/**
	 * @return the File chooser info
	 */
	@Override
	public final String getDescription() {
		return "Main LP-Solution (*0001_lpsol.sol)";
	}
}
