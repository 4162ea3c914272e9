// Stand-in for JavaView's PgGeometryIf (JavaView cannot be had): written for TraVis, the members TraVis calls.
package jv.project;

import jv.object.PsUpdateIf;

/** A geometry that a display can show. */
public interface PgGeometryIf extends PsUpdateIf {
}
