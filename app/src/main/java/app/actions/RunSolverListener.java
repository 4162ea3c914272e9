/*
 * Starts the external solver from the RunTsopt dialog. It reads the four path fields, saves the
 * solver and parameter paths to the settings and builds a command line. It then hides the dialog,
 * prepares the output directory and hands everything to a TsoptRunner, which it starts.
 */
package app.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import app.core.AppSettings;

final class RunSolverListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        String networkFile = RunTsoptAction.networkFileField.getPath();
        String solverPath = RunTsoptAction.tsoptField.getPath();
        String requestfile = RunTsoptAction.requestFileField.getPath();
        String parameterFile = RunTsoptAction.paramFileField.getPath();

        // Null or empty paths are not stored, so the previous setting stays.
        if (solverPath != null && !solverPath.isEmpty())
            AppSettings.setProperty("TSOPT_BIN_PATH", solverPath);

        if (parameterFile != null && !parameterFile.isEmpty())
            AppSettings.setProperty("TSOPT_PARAM_FILE_PATH", parameterFile);

        // Argument order is solver, network file, request file, parameter file, joined by single
        // spaces.
        String command = solverPath + " " + networkFile + " " + requestfile + " "
                + parameterFile;

        // Output goes to TRAVIS_DATA, or to the tmp folder under HOME when TRAVIS_DATA is unset.
        String sOutputDir = (System.getenv("TRAVIS_DATA")==null) ? System.getenv("HOME") + "/tmp" : System.getenv("TRAVIS_DATA");
        File outputDir = new File(sOutputDir);

        // Close dialog
        RunTsoptAction.dialog.setVisible(false);

        // Prepare output directory
        String sOutputFile = AppSettings.getProperty("SolutionFileDefaultName");
        File outputFile = new File(sOutputDir + "/" + sOutputFile);

        if (!outputDir.exists()) {
            System.out.println("Create outputdir: " + outputDir);
            // mkdir creates only the last directory level.
            outputDir.mkdir();
        }

        // An earlier output file is removed first, so any result file that appears later comes
        // from this run.
        if (outputFile.exists())
            outputFile.delete();

        TsoptRunner solverTask = new TsoptRunner(this, command, outputDir,
                sOutputDir, sOutputFile);
        solverTask.start();
    }

}
