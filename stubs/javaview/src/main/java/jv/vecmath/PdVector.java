// Stand-in for JavaView's PdVector (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.vecmath;

import java.util.Arrays;

/** A vector of doubles with a name; it has at least three entries (x, y, z). */
public class PdVector {

	private double[] entries = new double[3];
	private String name;

	public PdVector() {
	}

	public double getEntry(int index) {
		return entries[index];
	}

	/** Sets an entry, growing the vector when the index lies beyond its end. */
	public void setEntry(int index, double value) {
		if (index >= entries.length) {
			entries = Arrays.copyOf(entries, index + 1);
		}
		entries[index] = value;
	}

	/** Sets the first two entries. */
	public void set(double x, double y) {
		entries[0] = x;
		entries[1] = y;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** @return a deep copy keeping the name */
	@Override
	public PdVector clone() {
		PdVector copy = new PdVector();
		copy.entries = entries.clone();
		copy.name = name;
		return copy;
	}

	public static double dot(PdVector a, PdVector b) {
		double sum = 0;
		int n = Math.min(a.entries.length, b.entries.length);
		for (int i = 0; i < n; i++) {
			sum += a.entries[i] * b.entries[i];
		}
		return sum;
	}

	/** @return a new vector a - b */
	public static PdVector subNew(PdVector a, PdVector b) {
		PdVector result = new PdVector();
		int n = Math.max(a.entries.length, b.entries.length);
		for (int i = 0; i < n; i++) {
			double x = i < a.entries.length ? a.entries[i] : 0;
			double y = i < b.entries.length ? b.entries[i] : 0;
			result.setEntry(i, x - y);
		}
		return result;
	}
}
