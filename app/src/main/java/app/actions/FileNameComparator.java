package app.actions;

import java.io.File;
import java.util.Comparator;

/** compares filenames */
final class FileNameComparator implements Comparator {
	/** 
	 * @param action the owning action (not used)
	 */
	FileNameComparator(final OpenLpSolutionAction action) {
		super();
	}

	/**
	 * compares the names of two files, ignoring case
	 * 
	 * @param o1 the first file
	 * @param o2 the second file
	 * @return the result of the comparision between o1 and o2
	 */
	@Override
	public final int compare(final Object o1, final Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		// Case-insensitive and by name only. "a.txt" and "A.TXT", or equal names in different
		// directories, compare as 0.
		return f1.getName().toLowerCase()
				.compareTo(f2.getName().toLowerCase());
	}
}
