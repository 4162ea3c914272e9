package app.gui;

import java.util.Observer;

/**
 * An EventObserver gets AppEvents after they have been published to all observers
 */
public interface EventObserver extends Observer
{
}
