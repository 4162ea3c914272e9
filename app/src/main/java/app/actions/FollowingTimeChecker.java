/*
 * Scans a scenario for following times that look too small and for train type trees whose links
 * don't agree, recording findings through the inherited MessageLog warning and error methods. The
 * constructor does all the work. It walks every track's headway sections and compares drive-time
 * differences with each section's value. It then calls checkTraintypeTree, so all results are in
 * place as soon as construction returns.
 */
package app.actions;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import app.timetable.Headway;
import app.timetable.Scenario;
import app.timetable.Track;
import app.timetable.TrainType;

/**
 * Checker which checks follow time operational concept for given scenario
 * 
 */

public final class FollowingTimeChecker extends MessageLog {

	/**
	 * Constructor.
	 * 
	 * @param network
	 *            Scenario to be checked.
	 */
	public FollowingTimeChecker(Scenario network) {
		super();
		// Both the section loop and checkTraintypeTree read this inherited field, so it must be
		// set first.
		this.network = network;

		// go through all tracks
		Iterator tracknetItr = this.network.getTracks().iterator();
		while (tracknetItr.hasNext()) {

			Track track = (Track) tracknetItr.next();
			Vector sections = track.getSections(); // and get all trainfollowing
													// times for this track
			Iterator it = sections.iterator();
			while (it.hasNext()) {

				Headway current = (Headway) it.next();
				// All 16 pairings of drive modes 1 to 4 are tried, one mode for the preceding
				// train and one for the succeeding train, so one section can add up to 16
				// warnings.
				for (int prec = 1; prec <= 4; prec++) {
					for (int succ = 1; succ <= 4; succ++) {
						int durationPrec = track.getDriveTime(
								current.getTraintypePreceded(), prec);
						int durationSucc = track.getDriveTime(
								current.getTraintypeSucceded(), succ);

						int trainfollowingTime = current.getValue();

						// A negative drive time or following time skips the comparison. Example:
						// preceding drive time 10, succeeding 6 and following time 3 give 10 - 6 =
						// 4 > 3, so a warning is added.
						if (durationPrec >= 0 && durationSucc >= 0
								&& trainfollowingTime >= 0
								&& (durationPrec - durationSucc) > trainfollowingTime) {
							// compare drivetimes to given trainfollowing time
							this.addWarning(
									"TRACK " + track.getTrackId(),
									"Trainfollowingtime ( "
											+ trainfollowingTime
											+ " ) to low? Drivetime of prec. train ("
											+ current.getTraintypePreceded()
											+ "): "
											+ durationPrec
											+ " ( "
											+ current.getTrackPreceded()
											+ ", drivemode "
											+ prec
											+ ") drivetime of suc. train ("
											+ current.getTraintypeSucceded()
											+ "): "
											+ durationSucc
											+ " ( "
											+ current.getTrackSucceded()
											+ ", drivemode " + succ + ")");
						}
					}
				}
			}
		}

		this.checkTraintypeTree();
	}

	/**
	 * Checks the traintype tree of this network.
	 */
	private void checkTraintypeTree() {

		Set netTraintypes = this.network.getTrainTypeKeys();
		for (String generalType : (Set<String>) netTraintypes) {
			TrainType trainType = this.network.getTrainType(generalType);
			Vector<TrainType> successors = trainType.getSuccessors();

			for (TrainType typ : successors) {
				// This is an identity comparison: each successor must point back to this exact
				// TrainType object as its predecessor, otherwise an error is recorded for that
				// successor.
				if (typ.getPredecessorType() != trainType) {
					this.addError("Traintype " + typ.getTrainTypeId(),
							"Wrong traintype-tree: TrainType "
									+ trainType.getTrainTypeId()
									+ " has successor " + typ.getTrainTypeId()
									+ " but not vice versa!");
				}
			}
		}

	}

}
