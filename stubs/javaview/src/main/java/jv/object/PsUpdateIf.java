// Stand-in for JavaView's PsUpdateIf (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.object;

/** An object that is told when something it depends on has changed. */
public interface PsUpdateIf {

	/** Called when the given object has changed; returns true when the update was handled. */
	boolean update(Object event);

	void setParent(PsUpdateIf parent);

	PsUpdateIf getFather();

	String getName();
}
