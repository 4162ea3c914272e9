/*
 * Singleton Swing action that switches the shared network view to the 3D camera. Its label and
 * tooltip share one bundle string, and it starts marked selected. Triggering it selects camera 0,
 * sets major mode 17 and refreshes the display.
 */
package app.actions;

import java.awt.event.ActionEvent;

import app.core.AppSettings;
import app.core.BaseAction;

public final
class
Camera3DAction
extends
BaseAction
{
    private
    Camera3DAction
    ()
    {
        putValue( NAME, AppSettings.getBundleString( "Camera mode 3D" ) );
        putValue
        (
            SHORT_DESCRIPTION,
            AppSettings.getBundleString( "Camera mode 3D" )
        );
        putValue( SELECTED_KEY, true );
    }

    public final void
    actionPerformed
    ( ActionEvent evnt )
    {
        NetworkView.display.selectCamera( 0 );
        NetworkView.display.setMajorMode( 17 );
        NetworkView.display.update( NetworkView.display );
    }

    public static Camera3DAction
    getInstance
    ()
    {
        return INSTANCE;
    }

    private static Camera3DAction INSTANCE = new Camera3DAction();
}
