/*
 * Derives traffic estimates and candidate train routes from a scenario's knots, tracks and lines;
 * every matrix is indexed by a knot's position in nodes. compute must run before findPaths,
 * getDriveTime or the getters return real values. It finds shortest lengths and per-train-type
 * drive times, turns populations and distances into pair weights, and loads each pair's weight
 * onto the tracks of its shortest path. findPaths turns those loads into costs, grows a
 * cheapest-edge spanning tree from an origin and reads a route from the tree's best-scoring
 * leaves.
 */
package routing;

import app.timetable.NetworkKnot;
import app.timetable.RequestSet;
import app.timetable.Scenario;
import app.timetable.SlotRequest;
import app.timetable.SnowKnot;
import app.timetable.Track;

import java.util.HashMap;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.Stack;
import java.util.Vector;

public final
class
RoutePlanner
{
	public
	RoutePlanner
	( final Scenario net )
	{
		network = net;

		nodes = net.getKnots();
		links = net.getTracks();
		sections = net.getLines();

		nodeCount = nodes.size();
		sectionCount = sections.size();

		weights = new double[ nodeCount ][ nodeCount ];

		nodeDemands = new double[ nodeCount ];
		rowTotals = new double[ nodeCount ];

		sectionCosts = new double[ sectionCount ][ sectionCount ];
		sectionCostTotals = new double[ sectionCount ];

		totalDemand = 0;

		// Six load layers, one for each column of the shares table in compute.
		weightedLoads = new double[ 6 ][ nodeCount ][ nodeCount ];

		trafficTerms = new double[ nodeCount ][ nodeCount ];

		sectionFlows = new double[ sectionCount ][ sectionCount ];
		sectionTotals = new double[ sectionCount ];

		linkFlows = new HashMap();

		nodeIndex = new HashMap();
		flowMatrix = new double[ nodeCount ][ nodeCount ];

		requestSet = new RequestSet( net );

		driveTimes = new HashMap();
		pathNextHops = new HashMap();

		for( int i = 0; i < nodeCount; i++ )
		{
			nodeIndex.put( nodes.get( i ), i );
		}
	}

	public final void
	compute
	()
	{
		int i, j, k;

		distances = new double[ nodeCount ][ nodeCount ];
		nextHops = new int[ nodeCount ][ nodeCount ];

		// Neighbours start at the length of the first track between them with predecessor i, the
		// diagonal at 0, and all other pairs at Double.MAX_VALUE with predecessor -1.
		for( i = 0; i < nodeCount; i++ )
			for( j = 0; j < nodeCount; j++ )
				if(((NetworkKnot)nodes.get(i)).isConnectedTo(((NetworkKnot)nodes.get(j))))
				{
					distances[ i ][ j ] = ((NetworkKnot)nodes.get(i))
						.getFirstTrackTo( ((NetworkKnot)nodes.get(j)) ).getLength();
					nextHops[ i ][ j ] = i;
				}
				else if( i == j )
				{
					distances[ i ][ j ] = 0;
					nextHops[ i ][ j ] = i;
				}
				else
				{
					distances[ i ][ j ] = Double.MAX_VALUE;
					nextHops[ i ][ j ] = -1;
				}

		// all-pairs shortest distances
		for( i = 0; i < nodeCount; i++ )
			for( j = 0; j < nodeCount; j++ )
				for( k = 0; k < nodeCount; k++ )
					if
					(
						distances[ j ][ i ] != Double.MAX_VALUE &&
						distances[ i ][ k ] != Double.MAX_VALUE &&
						distances[ j ][ k ] > distances[ j ][ i ] + distances[ i ][ k ]
					)
					{
						// Floyd-Warshall step with i as the intermediate knot; nextHops[j][k]
						// holds k's predecessor on the best path from j. Example: tracks A-B of
						// length 5 and B-C of length 7, with no A-C track, give distances[A][C] 12
						// and nextHops[A][C] B.
						distances[ j ][ k ] = distances[ j ][ i ] + distances[ i ][ k ];
						nextHops[ j ][ k ] = nextHops[ i ][ k ];
					}

		// shortest drive times per train type
		for( final String tty : network.getTrainTypeKeys() )
		{
			// Same scheme per train type, on integer drive times; a track whose drive time for
			// this type is negative counts as no connection.
			final int[][] pc = new int[ nodeCount ][ nodeCount ];
			final int[][] ph = new int[ nodeCount ][ nodeCount ];

			driveTimes.put( tty, pc );
			pathNextHops.put( tty, ph );

			for( i = 0; i < nodeCount; i++ )
				for( j = 0; j < nodeCount; j++ )
					if(((NetworkKnot)nodes.get(i)).isConnectedTo(((NetworkKnot)nodes.get(j)))
						&& ((NetworkKnot)nodes.get(i)).getFirstTrackTo((NetworkKnot)nodes.get(j)).getDriveTime( tty, 0 ) >= 0)
					{
						pc[ i ][ j ] =
							((NetworkKnot)nodes.get(i))
							.getFirstTrackTo((NetworkKnot)nodes.get(j))
							.getDriveTime( tty, 0 );

						ph[ i ][ j ] = i;
					}
					else if( i == j )
					{
						pc[ i ][ j ] = 0;
						ph[ i ][ j ] = i;
					}
					else
					{
						pc[ i ][ j ] = Integer.MAX_VALUE;
						ph[ i ][ j ] = -1;
					}

			for( i = 0; i < nodeCount; i++ )
				for( j = 0; j < nodeCount; j++ )
					for( k = 0; k < nodeCount; k++ )
						if
						(
							pc[ j ][ i ] != Integer.MAX_VALUE &&
							pc[ i ][ k ] != Integer.MAX_VALUE &&
							pc[ j ][ k ] > pc[ j ][ i ] + pc[ i ][ k ]
						)
						{
							pc[ j ][ k ] = pc[ j ][ i ] + pc[ i ][ k ];
							ph[ j ][ k ] = ph[ i ][ k ];
						}
		}

		// With c equal to ln 2, the population factor below halves for every 40000 of the larger
		// population, and the distance factor halves every 50000 length units.
		final double c = Math.log( 2.0 );

		double popi, popj, swap, txt, txi;

		for( i = 0; i < nodeCount; i++ )
		{
			weights[ i ][ i ] = 0;

			for( j = i + 1; j < nodeCount; j++ )
			{
				popi = ((NetworkKnot)nodes.get(i)).getPopulation();
				popj = ((NetworkKnot)nodes.get(j)).getPopulation();

				if(  popi < popj )
				{
					swap = popi;
					popi = popj;
					popj = swap;
				}

				// f1 follows a cosine taper: 0.04 at distance 0, 0.02 at 75000, and 0 from 150000
				// on, which also covers unreachable pairs at Double.MAX_VALUE.
				final double
					f1 =
						( distances[ i ][ j ] > 150000.0 )
						? 0.0
						: 0.020 * ( 1.0 + Math.cos( distances[ i ][ j ]
							* Math.PI / 150000.0 ) );

					txt =
						( f1 * 5.0 / 516554.0 )
						* ( popj - 756.0 )
						* Math.exp( ( -c / 40000.0 ) * popi ) + 0.005;

					txi = popi * ( txt + ( ( popj * 3.0 ) / 5.16554E8 + 0.002 ) )
						* 0.020 * ( 49.0 * Math.exp(
							-c * 0.020 * distances[ i ][ j ] / 1000.0
						) + 1.0 );

					weights[ i ][ j ] = txi;
					weights[ j ][ i ] = txi;
			}
		}

		// Knots typed pseudo, in any letter case, get their whole row and column zeroed, so they
		// add no demand and no track load.
		for( i = 0; i < nodeCount; i++ )
			if( ((NetworkKnot)nodes.get(i)).getKnotType().equalsIgnoreCase( "pseudo" ) )
				for( j = 0; j < nodeCount; j++ )
					weights[ j ][ i ] = weights[ i ][ j ] = 0;

		// Each row sums to 1.0 and splits a pair's weight over the six load layers.
		final double[][] shares =
		{
			{ 0.05, 0.40, 0.20, 0.15, 0.10, 0.10 },
			{ 0.05, 0.15, 0.10, 0.20, 0.40, 0.10 },
			{ 0.05, 0.25, 0.20, 0.15, 0.25, 0.10 }
		};

		for( i = 0; i < nodeCount; i++ )
		{
			final double nPop = ((NetworkKnot)nodes.get(i)).getPopulation();

			nodeDemands[ i ] = 0.0;

			for ( j = 0; j < nodeCount; j++ )
			{
				final double mPop = ( (NetworkKnot)nodes.get(j) ).getPopulation();

				// Row 0 applies when the pair is under 65000 apart and i is below 150000 and more
				// than 50000 smaller than j; row 1 mirrors this with j as the smaller knot; row 2
				// covers every other pair. Example: populations 20000 and 90000 at distance 30000
				// give row 0.
				final int d =
					( distances[ i ][ j ] < 65000 && nPop < mPop
						&& nPop < 150000 && ( mPop - nPop ) > 50000 )
						? 0
						:
						( distances[ i ][ j ] < 65000 && nPop >= mPop
							&& mPop < 150000 && ( nPop - mPop ) > 50000 )
								? 1
								: 2;

				for( k = 0; k < weightedLoads.length; k++ )
					weightedLoads[ k ][ i ][ j ] = weights[ i ][ j ] * shares[ d ][ k ];

				// A knot's demand counts only load layers 2 and 3.
				nodeDemands[ i ] += weightedLoads[ 2 ][ i ][ j ]
					+ weightedLoads[ 3 ][ i ][ j ];
			}

			totalDemand += nodeDemands[ i ];
		}

		for( i = 0; i < sectionFlows.length; i++ )
		{
			sectionTotals[ i ] = 0;

			for( j = 0; j < sectionFlows[ i ].length; j++ )
			{
				// A line pair's flow is line i's demand toward line j's name times their combined
				// population.
				sectionFlows[ i ][ j ] =
					((SnowKnot)sections.get(i))
					.getDemand
					(
							((SnowKnot)sections.get(j)).getName()
					)
					*
					(
							((SnowKnot)sections.get(i)).getPopulation() +
							((SnowKnot)sections.get(j)).getPopulation()
					);

				sectionTotals[ i ] += sectionFlows[ i ][ j ];
			}
		}

		int flowi, flowj;

		for( i = 0; i < nodeCount; i++ )
		{
			trafficTerms[ i ][ i ] = 0;
			flowi = ((NetworkKnot)nodes.get(i)).getCommodity();

			for( j = 0; j < nodeCount; j++ )
			{
				if( i == j )
					continue;

				flowj = ((NetworkKnot)nodes.get(j)).getCommodity();

				// Only pairs whose commodity exceeds 2500 at i and 9500 at j get a term: 5208
				// ln(flowi + 1000) - 35649, scaled by j's share of the commodity of all knots
				// above 9500 except i. j is itself in that sum, so the divisor is never zero.
				// Example: flowi 9000 gives about 12318 before scaling.
				if( flowi > 2500 && flowj > 9500 )
				{
					trafficTerms[ i ][ j ] =
						5208.0 * Math.log( flowi + 1000 ) - 35649.0;

					int sumCr = 0;

					for( k = 0; k < nodeCount; k++ )
						if(((NetworkKnot)nodes.get(k)).getCommodity() > 9500 && k != i )
							sumCr += ((NetworkKnot)nodes.get(k)).getCommodity();

					trafficTerms[ i ][ j ] *= (double)flowj / sumCr;
				}
				else
				{
					trafficTerms[ i ][ j ] = 0;
				}
			}
		}

		for( i = 0; i < nodeCount; i++ )
			for( j = 0; j < nodeCount; j++ )
				rowTotals[ i ] += trafficTerms[ i ][ j ];

		for( i = 0; i < sectionCount; i++ )
		{
			final SnowKnot sectionKnotI = (SnowKnot)sections.get( i );

			for( j = 0; j < sectionCount; j++ )
			{
				final SnowKnot sectionKnotJ = (SnowKnot)sections.get(j);

				sectionCosts[ i ][ j ] =
					sectionKnotI.getCommodityDemand( sectionKnotJ.getName() ) *
					(
						sectionKnotI.getCommodity()
						+
						sectionKnotJ.getCommodity()
					);

				sectionCostTotals[ i ] += sectionCosts[ i ][ j ];
			}
		}

		// spread each pair's weight over the tracks of its shortest path
		for( i = 0; i < nodeCount; i++ )
			for( j = 0; j < nodeCount; j++ )
				if( i == j || nextHops[ i ][ j ] == -1 ) continue;
				else
				{
					// Walks the predecessor chain from j back to i one hop at a time and stops
					// once curr reaches i.
					int prev, curr = j;

					for( int next = nextHops[ i ][ curr ];; )
					{
						prev = curr;
						curr = next;

						final Vector tracks =
							((NetworkKnot)nodes.get(curr))
							.getTracksWith(((NetworkKnot)nodes.get(prev)));

						// Consecutive knots on a shortest path must share a track; otherwise the
						// load cannot be placed and compute aborts.
						if( tracks.size() == 0 )
						{
							throw new RuntimeException
							(
								"Error while creating arc demands. "
								+ "No Track between knot "
								+ ((NetworkKnot)nodes.get(curr)).getKnotId()
								+ " and "
								+ ((NetworkKnot)nodes.get(prev)).getKnotId()
							);
						}

						int linkFlow = 0;

						for( final Iterator it = tracks.iterator(); it.hasNext(); )
						{
							final Object track = it.next();
							final Integer storedFlow = (Integer)linkFlows.get( track );

							if( storedFlow != null )
							{
								linkFlow = storedFlow;
							}
							else
							{
								linkFlow = 0;
							}

							// Parallel tracks split the pair's weight evenly. The compound
							// assignment truncates the sum to int, so a weight of 7.6 over two
							// tracks leaves an empty track at 3.
							linkFlow += weights[ i ][ j ] / tracks.size();

							linkFlows.put( track, linkFlow );
						}

						if( curr == i )
							break;

						next = nextHops[ i ][ curr ];
					}
				}

		for( final Iterator it = linkFlows.keySet().iterator(); it.hasNext(); )
		{
			final Object track = it.next();
			// Each loaded track's flow goes into flowMatrix at its start and end knot positions,
			// in that direction only.
			final int f_i = (Integer)nodeIndex.get( ( (Track)track ).getStartKnot() );
			final int f_j = (Integer)nodeIndex.get( ( (Track)track ).getEndKnot() );

			flowMatrix[ f_i ][ f_j ] = (Integer)linkFlows.get( track );
		}
	}

	public final
	SlotRequest
	createRequest
	( final int trainNumber,
		final String trainType,
		final String name,
		final String tocId,
		final double basicValue,
		final int dwellingTime,
		final boolean fixed )
	{
		// The request belongs to the RequestSet built from the scenario in the constructor;
		// dwellingTime becomes the minimum dwelling time for stops that do not set their own.
		final SlotRequest rc = new SlotRequest( requestSet );

		rc.setTrainNumber( trainNumber );
		rc.setTrainType( trainType );
		rc.setTrainName( name );
		rc.setTocId( tocId );
		rc.setBasicValue( basicValue );
		rc.setUnspecifiedStopMinimumDwellingTime( dwellingTime );
		rc.setFixed( fixed );

		return rc;
	}

	public final
	Vector
	findPaths
	( final NetworkKnot orig, final String trnTyp, boolean direct )
	{
		final PathNode root = new PathNode( this, orig, null, null );
		Iterator it;
		final HashMap edgeWeights = new HashMap();
		/*
		 * find max edge weight
		 */
		int maxEW = 0;

		for( it = links.iterator(); it.hasNext(); )
		{
			final Track nt = (Track)it.next();

			if( linkFlows.containsKey( nt ) )
			{
				if( maxEW < ((Integer)linkFlows.get( nt )).intValue() )
					maxEW = ((Integer)linkFlows.get( nt )).intValue();
			}
		}
		/*
		 * compute edge weights
		 */
		for( it = links.iterator(); it.hasNext(); )
		{
			final Track nt = (Track)it.next();

			if( linkFlows.containsKey( nt ) )
			{
				// Inverting the load makes the busiest tracks the cheapest for the spanning tree,
				// and a track with no recorded load costs the full maximum. Example: with maxEW
				// 900, a track carrying 600 costs 300.
				edgeWeights.put(nt,maxEW-((Integer)linkFlows.get(nt)).intValue());
			}
			else
			{
				edgeWeights.put(nt,maxEW);
			}
		}

		final PathNode tree = buildTree( edgeWeights, root );

		// The result is null when the tree cannot reach every knot or has fewer than two leaves.
		if( tree == null )
			return null;

		final Vector leafs = collectLeaves(tree);
		final double[] cw = pathWeights( trnTyp, leafs );

		if( cw.length < 2 )
			return null;

		Vector path;
		int tries = 0;

		do
		{
			// i1 becomes the highest-scoring leaf and i2 the runner-up; if the first two scores
			// tie, index 1 wins.
			int i1 = ( cw[0] > cw[1] ) ? 0 : 1;
			int i2 = 1 - i1;

			for( int n = 2; n < cw.length; n++ )
				if( cw[ n ] > cw[ i1 ] )
				{
					i2 = i1;
					i1 = n;
				}
				else if( cw[ n ] > cw[ i2 ] )
					i2 = n;

			// A direct path runs from the best leaf up to the origin; otherwise it runs from the
			// best leaf through the common ancestor to the second-best leaf.
			if( direct )
				path = extractPath((PathNode)leafs.get(i1),root,trnTyp);
			else
				path = extractPath((PathNode)leafs.get(i1),(PathNode)leafs.get(i2),trnTyp);

			// A path with fewer than two stopping knots retires that leaf and retries, at most
			// once per leaf; if every try fails, the short path is still returned.
			if( path.size() < 2 )
			{
				// pick the other path
				cw[ i1 ] = -Double.MAX_VALUE;
				tries++;
			}
		}
		while( path.size() < 2 && tries < leafs.size() );

		return path;
	}

	private
	double[]
	pathWeights
	( final String tty, final Vector leafs )
	{
		// A leaf's score sums weights over the tree edges on its way to the root, counting an edge
		// only when both of its knots allow this train type to stop.
		final double[] cw = new double[ leafs.size() ];
		/*
		 * sum the weights along each leaf's path to the root
		 */
		for( int ml = 0; ml < leafs.size(); ml++ )
		{
			PathNode child = (PathNode)leafs.get(ml);
			PathNode parent = child.parent;

			cw[ml] = 0;

			for( ; parent != null; child = parent, parent = parent.parent )
				if( child.node.canStop( tty ) && parent.node.canStop( tty ) )
				{
					cw[ml] += weights[ ((Integer)nodeIndex.get( child.node ) ).intValue() ]
							[ ((Integer)nodeIndex.get(parent.node)).intValue() ];
				}
		}

		return cw;
	}

	private
	static
	Vector
	extractPath
	( PathNode one, PathNode two, final String trainType )
	{
		// childOf maps each strict ancestor of two to its child on the way down to two, so
		// membership marks the ancestors of two.
		HashMap childOf = new HashMap();
		Vector path = new Vector();

		for( PathNode it = two; it.parent != null; it = it.parent )
			childOf.put(it.parent,it);

		// Climbs from one, adding stopping knots, until it reaches an ancestor of two or the root.
		// The while loop then descends through childOf to two and adds the meeting knot once. When
		// two is the root, the path runs from the leaf up to the root.
		for( ; childOf.get( one ) == null && one.parent != null; one = one.parent )
			if( one.node.canStop( trainType ) )
				path.add( one.node );

		while( one != null )
		{
			if( one.node.canStop( trainType ) )
				path.add( one.node );

			one = (PathNode)childOf.get( one );
		}

		return path;
	}

	private
	static
	Vector
	collectLeaves
	( final PathNode root )
	{
		// Depth-first walk with an explicit stack that returns every childless node; a root
		// without children is returned as its own only leaf.
		final Stack tmp = new Stack();
		final Vector rc = new Vector();

		tmp.add(root);

		while( !tmp.isEmpty() )
		{
			final PathNode node = (PathNode)tmp.pop();

			if( node.children.isEmpty() )
				rc.add(node);
			else
				tmp.addAll(node.children);
		}

		return rc;
	}

	public final
	int
	getDriveTime
	( final String trainType, final NetworkKnot o, final NetworkKnot d )
	{
		// Reads the matrix compute stored for this train type, so compute must have run and the
		// type must be one of the scenario's. Unreachable pairs give Integer.MAX_VALUE.
		final int pcs[][] = (int[][])driveTimes.get( trainType );
		final int u = ( (Integer)nodeIndex.get( o ) ).intValue();
		final int v = ( (Integer)nodeIndex.get( d ) ).intValue();

		return ( u >= 0 && v >= 0 && u < pcs.length && v <= pcs.length )
			? pcs[u][v]
			: -1;
	}

	private
	PathNode
	buildTree
	( final HashMap edgeWeights, final PathNode root )
	{
		// Prim-style growth: tracks wait in a queue ordered by their edgeWeights cost, so every
		// queued track needs an entry in edgeWeights.
		final PriorityQueue pq =
			new PriorityQueue
			(
				11,
				new CostComparator( this, edgeWeights )
			);

		NetworkKnot o, nextNode;

		final HashMap treeNodes = new HashMap();
		treeNodes.put( root.node, root );
		pq.addAll( root.node.copyTracks() );

		int i = 1;

		while( i < nodes.size() && !pq.isEmpty() )
		{
			final Track nt = (Track)pq.poll();

			if( treeNodes.get( nt.getEndKnot() ) != null
				&&  treeNodes.get( nt.getStartKnot() ) != null )
			{
				continue;
			}

			// The new knot is whichever end is not yet in the tree, and it hangs under the end
			// that is. i counts tree knots, starting at 1 for the root.
			if( treeNodes.get( nt.getEndKnot() ) == null )
			{
				o = nt.getStartKnot();
				nextNode = nt.getEndKnot();
			}
			else
			{
				o = nt.getEndKnot();
				nextNode = nt.getStartKnot();
			}

			treeNodes.put( nextNode, new PathNode( this,nextNode,
				(PathNode)treeNodes.get( o ), nt ) );
			i++;

			for( final Iterator it = nextNode.copyTracks().iterator(); it.hasNext(); )
			{
				Track ch = (Track)it.next();

				if( treeNodes.get( ch.getEndKnot() ) == null
				||  treeNodes.get( ch.getStartKnot() ) == null ) pq.add( ch );
			}
		}

		return i < nodes.size() ? null : root;
	}

	public final double[][] getWeights() { return weights; }

	public final double[][] getTrafficTerms() { return trafficTerms; }

	public final double[][] getLoadMatrix(int dp) { return weightedLoads[ dp ]; }

	public final double[][] getSectionCosts() { return sectionCosts; }

	public final RequestSet
	getRequestSet
	() { return requestSet; }

	private final Scenario network;

	private int nodeCount, sectionCount;

	private double[][] distances;
	private int[][] nextHops;
	private HashMap driveTimes, pathNextHops;

	private double[][] weights;
	private double[] nodeDemands;
	private double totalDemand;
	private double[][][] weightedLoads;

	private double[][] sectionFlows, trafficTerms;
	private double[] rowTotals;
	private double[] sectionTotals;

	/**
	 * Maps each Track to the Integer load placed by compute; findPaths turns these loads into edge
	 * costs.
	 */
	private HashMap linkFlows = null;
	private HashMap nodeIndex = null;
	private double[][] flowMatrix;

	private double[][] sectionCosts;
	private double[] sectionCostTotals;

	private Vector nodes, links, sections;

	private RequestSet requestSet = null;
}
