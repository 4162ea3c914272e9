package app.ui;

import java.io.InputStream;

import app.timetable.RequestSet;
import app.timetable.Scenario;
import app.timetable.Solution;

/**
 * This enumeration contains the different types of difficulty.
 */
public enum Difficulty {
    
    /**
     * easy.
     */
    EASY( "/lndw/lndw-sol06.sol" ),
    
    /**
     * medium.
     */
    MEDIUM( "/lndw/lndw-sol23.sol" ),
    
    /**
     * hard.
     */
    HARD( "/lndw/lndw-sol46.sol" );
    
    /** 
     * The scenario network.      
     */
    final Scenario network;

    /**
     * The requests on the scenario.
     * @see Scenario
     */
       
    final RequestSet requests;
    
    /** 
     * The solution loaded for this difficulty. 
     */
    final Solution solution;
    
    Difficulty( String resource ) {

        // Each constant loads its own network and request set, so all three load when the
        // enumeration is first used.
        this.network = new Scenario( "/lndw/lndw-net.xml" );
        this.requests = new RequestSet( "/lndw/lndw-req.xml", this.network ); 
        // The path is absolute from the classpath root; the stream is handed to the solution
        // unchecked.
        InputStream stream = Difficulty.class.getResourceAsStream(resource);
        this.solution = new Solution(this.network, this.requests,stream, resource );
    }

    /**
     * This method returns an array of the enumeration types.
     * @return An array of the enumeration types
     */

    static public Difficulty[] copyValues() {

        // Callers get their own array, so changing it leaves the constants untouched.
        return values().clone();
    }
   
}
