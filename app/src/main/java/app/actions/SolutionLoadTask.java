/*
 * Runnable that initializes the solver of the current timetable, rebuilds the path sets and then
 * announces SOLUTION_OPENED on behalf of OpenSolutionAction; BlockTimeDisplay.timetable must be
 * set before run.
 */
package app.actions;

import app.core.AppEvent;
import app.core.AppEventType;
import app.gui.ObserverBase;

final class SolutionLoadTask implements Runnable {

    SolutionLoadTask(OpenSolutionAction action) {
    }

    public final void run() {

        BlockTimeDisplay.timetable.initSolver();

        // Path sets are built after initSolver, and the event is published only once both have
        // finished.
        BlockTimeDisplay.buildPathSets();

        ObserverBase.publish(new AppEvent(OpenSolutionAction.instance,
                AppEventType.SOLUTION_OPENED));
    }

}
