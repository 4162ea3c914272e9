/*
 * Checks a request set against a scenario, recording an error for each knot id and train type
 * named in the slot requests that the scenario cannot resolve. All checking happens in the
 * constructor.
 */
package app.actions;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import app.timetable.Knot;
import app.timetable.RequestSet;
import app.timetable.Scenario;
import app.timetable.SlotRequest;

public final class RequestChecker extends MessageLog {
	
	private RequestSet request;

	
	public RequestChecker(RequestSet request, Scenario network) {
		super();
		this.request = request;
		this.network = network;

		// If either input is null, each missing one is reported and checking stops, since every
		// lookup below needs both.
		if (this.request == null || this.network == null){
			if (this.request == null)
				this.addError("Request", "No request found!");
			if (this.network == null)
				this.addError("Network ", "No network found!");
			return;
		}
		//check for unknown knots and traintypes
		Set<String> unknownKnots = new HashSet<String>();
		// Sets collapse duplicates, so a knot or train type named by many slot requests gives only
		// one error.
		Set<String> unknownTraintypes  = new HashSet<String>();
		
		for (SlotRequest sr: (Vector<SlotRequest>)this.request.getSlotRequests()){
			
			String arrKnot = sr.getArrivalStop().getKnotId();
			if (this.network.getKnot(arrKnot) == null){
				unknownKnots.add(arrKnot);
			}
			String depKnot = sr.getDepartureStop().getKnotId();
			if (this.network.getKnot(depKnot) == null){
				unknownKnots.add(depKnot);
			}
			
			for(Knot k : (Vector<Knot>) sr.getChildren()){
				String viaKnot = k.getKnotId();
				if (this.network.getKnot(viaKnot) == null){
					unknownKnots.add(viaKnot);
				}
			}
			
			String traintype = sr.getTrainType();
			if (this.network.getTrainType(traintype) == null){
				unknownTraintypes.add(traintype);
			}
			
		}
		for (String s : unknownKnots)
			this.addError("Request", "Unkown knot "+s);
		
		for (String s: unknownTraintypes)
			this.addError("Request", "Unkown traintype " + s);
		
		
	}

	
	

}
