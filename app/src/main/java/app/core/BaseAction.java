package app.core;

import javax.swing.AbstractAction;

/**
 * Abstract action class.
 */

@SuppressWarnings("serial")
public abstract class BaseAction extends AbstractAction
{
}
