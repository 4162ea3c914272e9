// Stand-in for JavaView's PiVector (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.vecmath;

import java.util.Arrays;

/** A vector of vertex indices (a polygon or an element) with a name, a detail text and tags. */
public class PiVector {

	private int[] entries;
	private String name;
	private String detail;
	/** Tags 0 to 31, one bit each. */
	private int tags;

	public PiVector() {
		entries = new int[0];
	}

	public PiVector(int a, int b) {
		entries = new int[] { a, b };
	}

	public PiVector(int a, int b, int c) {
		entries = new int[] { a, b, c };
	}

	public PiVector(int a, int b, int c, int d) {
		entries = new int[] { a, b, c, d };
	}

	public int getSize() {
		return entries.length;
	}

	public int getEntry(int index) {
		return entries[index];
	}

	/** Sets an entry, growing the vector when the index lies beyond its end. */
	public void setEntry(int index, int value) {
		if (index >= entries.length) {
			entries = Arrays.copyOf(entries, index + 1);
		}
		entries[index] = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean hasTag(int tag) {
		return tag >= 0 && tag < 32 && (tags & (1 << tag)) != 0;
	}

	public void setTag(int tag) {
		if (tag >= 0 && tag < 32) {
			tags |= 1 << tag;
		}
	}

	public void clearTag(int tag) {
		if (tag >= 0 && tag < 32) {
			tags &= ~(1 << tag);
		}
	}

	/** @return a copy with the same entries, name, detail and tags */
	@Override
	public PiVector clone() {
		PiVector copy = new PiVector();
		copy.entries = entries.clone();
		copy.name = name;
		copy.detail = detail;
		copy.tags = tags;
		return copy;
	}
}
