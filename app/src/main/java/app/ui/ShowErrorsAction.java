/*
 * Check box action that toggles error messages. Its checked state starts from the ShowErrorPanel
 * setting, and each toggle stores the new state there and lets the problem panel update its
 * visibility.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;

import app.core.AppSettings;
import app.core.BaseAction;

public final class ShowErrorsAction extends BaseAction { 
   public ShowErrorsAction(NetworkPanel mainWindow)
   {
      this.mainWindow = mainWindow;
      putValue(NAME, AppSettings.getBundleString("Enable error messages"));
      putValue(SELECTED_KEY, new Boolean(AppSettings.getProperty("ShowErrorPanel")));
      putValue(SMALL_ICON, new ImageIcon(getClass().getResource("/errors_and_warnings.png")));
   }

   @Override
   public final void actionPerformed(ActionEvent e)
   {
      // The event source must be a button, since the new state is read from its selection.
      AppSettings.setProperty("ShowErrorPanel", 
         Boolean.valueOf(((AbstractButton)e.getSource()).isSelected()).toString());
      this.mainWindow.problemPanel.updateVisibility();
   }

   private NetworkPanel mainWindow;
}
