/*
 * Background thread that prints the agent's events-per-second rate every 3000 ms until
 * waitForStopAgent reports the agent stopped.
 */
package ibm.AgentBuilder.samples.agent;

class StatsMonitor extends Thread {

    private long waitTime;
    private JavaAgent parent;
    
    StatsMonitor(JavaAgent parent) {
        this.parent = parent;
        waitTime = 3000;
    }
    
    public void run() {
        while (!parent.waitForStopAgent(waitTime)) {
            parent.outputInfo("Processing " + parent.getStats() + " events per second");
        }
    }
}
