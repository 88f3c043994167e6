package ibm.AgentBuilder.samples.agent;

//
//=============================================================================
//
// FILENAME : StatsMonitor.java
//
// DESCRIPTION : This file contains the StatsMonitor thread.  It is used
//               keep track of the number event per second and output to
//               the output device. 
//
//
//=============================================================================


class StatsMonitor extends Thread
{
    private long     waitTime;
    private JavaAgent agent;

    StatsMonitor(JavaAgent java )
    {
        // Keep the agent
        agent = java;
        // Set the time in milliseconds
        waitTime = 3000;
    }

    /**
     * Prints the average rate since start after each 3000 ms wait. Ends once waitForStopAgent
     * reports the stop, whether woken by notify or by the timeout.
     */
    public void run() {
        while(true) {
            // check for stops
            if ( agent.waitForStopAgent(waitTime) )
                break;
            float avg = agent.getStats();
            agent.outputInfo( "Processing " + avg
                            + " events per second" );
        }
    }

}
