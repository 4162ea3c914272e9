// Stand-in for the TSOpt solver, written for TraVis (the real TSOpt cannot be had).
// Run as: java TsoptStandIn.java <network file> <request file> <parameter file>
// Writes solution.sol (the setting SolutionFileDefaultName) into the working folder:
// one path per slot request through its stops at their optimal times, along the
// network's tracks (a shortest path by track length where stops are not adjacent).
// The parameter file is not read.

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TsoptStandIn {

	/** Tracks of the network: ID, start knot, end knot, length. */
	static final List<String[]> tracks = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: tsopt <network file> <request file> <parameter file>");
			System.exit(2);
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document net = factory.newDocumentBuilder().parse(new File(args[0]));
		Document req = factory.newDocumentBuilder().parse(new File(args[1]));
		NodeList list = net.getElementsByTagName("track");
		for (int i = 0; i < list.getLength(); i++) {
			Element t = (Element) list.item(i);
			String length = t.getAttribute("length");
			tracks.add(new String[] {t.getAttribute("trackID"), t.getAttribute("start_knotID"),
					t.getAttribute("end_knotID"), length.isEmpty() ? "1" : length});
		}
		try (PrintWriter out = new PrintWriter("solution.sol", "UTF-8")) {
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<SOLUTION name=\"TSOpt stand-in\">");
			NodeList requests = req.getElementsByTagName("SlotRequest");
			for (int r = 0; r < requests.getLength(); r++) {
				path(out, r, (Element) requests.item(r));
			}
			out.println("</SOLUTION>");
		}
	}

	/** Writes the path of one request, or nothing when its stops are not connected. */
	static void path(PrintWriter out, int index, Element request) {
		List<Element> stops = new ArrayList<>();
		for (Node n = request.getElementsByTagName("StopList").item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				stops.add((Element) n);
			}
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < stops.size(); i++) {
			String knot = stops.get(i).getAttribute("KnotId");
			int arrival = optimal(stops.get(i), "LatestArrival", "EarliestDeparture");
			int departure = optimal(stops.get(i), "EarliestDeparture", "LatestArrival");
			if (i > 0) {
				String from = stops.get(i - 1).getAttribute("KnotId");
				int start = optimal(stops.get(i - 1), "EarliestDeparture", "LatestArrival");
				List<String[]> route = route(from, knot);
				if (route == null) {
					System.err.println("tsopt stand-in: no tracks from " + from + " to " + knot + ", request "
							+ request.getAttribute("TrainName") + " left out");
					return;
				}
				double total = 0;
				for (String[] t : route) {
					total += Double.parseDouble(t[3]);
				}
				double done = 0;
				for (int k = 0; k < route.size(); k++) {
					s.append("\t\t<ARC trackID=\"").append(esc(route.get(k)[0])).append("\"/>\n");
					done += Double.parseDouble(route.get(k)[3]);
					if (k < route.size() - 1) {
						long time = Math.round(start + (total > 0 ? (arrival - start) * done / total : 0));
						s.append("\t\t<NODE knotID=\"").append(esc(route.get(k)[2])).append("\" arrival_time=\"")
								.append(time).append("\" departure_time=\"").append(time).append("\" stop=\"0\"/>\n");
					}
				}
			}
			s.append("\t\t<NODE knotID=\"").append(esc(knot)).append("\" arrival_time=\"").append(arrival)
					.append("\" departure_time=\"").append(departure).append("\" stop=\"1\"/>\n");
		}
		out.println("\t<PATH bundle_id=\"" + index + "\" train_name=\"" + esc(request.getAttribute("TrainName"))
				+ "\" traintype=\"" + esc(request.getAttribute("TrainType")) + "\" trainnumber=\""
				+ request.getAttribute("TrainNumber") + "\" path_profit=\"" + request.getAttribute("BasicValue")
				+ "\" feasible=\"1\">");
		out.print(s);
		out.println("\t</PATH>");
	}

	/** The optimal value of the stop's first value function of the given names. */
	static int optimal(Element stop, String name, String otherwise) {
		NodeList list = stop.getElementsByTagName(name);
		if (list.getLength() == 0) {
			list = stop.getElementsByTagName(otherwise);
		}
		return (int) Math.round(Double.parseDouble(((Element) list.item(0)).getAttribute("OptimalValue")));
	}

	/** The tracks of a shortest path (by length) from one knot to another, or null (Dijkstra). */
	static List<String[]> route(String from, String to) {
		Map<String, Double> distance = new HashMap<>();
		Map<String, String[]> via = new HashMap<>();
		Set<String> done = new HashSet<>();
		distance.put(from, 0.0);
		while (!done.contains(to)) {
			String knot = null;
			for (String k : distance.keySet()) {
				if (!done.contains(k) && (knot == null || distance.get(k) < distance.get(knot))) {
					knot = k;
				}
			}
			if (knot == null) {
				return null;
			}
			done.add(knot);
			for (String[] t : tracks) {
				double d = distance.get(knot) + Double.parseDouble(t[3]);
				if (t[1].equals(knot) && (!distance.containsKey(t[2]) || d < distance.get(t[2]))) {
					distance.put(t[2], d);
					via.put(t[2], t);
				}
			}
		}
		LinkedList<String[]> route = new LinkedList<>();
		for (String k = to; !k.equals(from); k = via.get(k)[1]) {
			route.addFirst(via.get(k));
		}
		return route;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
