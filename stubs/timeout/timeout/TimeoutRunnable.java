/*
 * Stand-in for the timeout library's TimeoutRunnable, which PhosIntentHandler posts on the main
 * looper for the length of a Phos transaction and removes when the result comes. Running it only
 * marks that the time ran out; launchIntent itself stops waiting after the same time.
 */
package timeout;

public class TimeoutRunnable implements Runnable {

    private volatile boolean ran;

    @Override
    public void run() {
        ran = true;
    }
}
