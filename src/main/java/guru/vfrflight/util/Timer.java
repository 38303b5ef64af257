package main.java.guru.vfrflight.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Basic performance tester
 *
 */
public final class Timer
{
    static Logger log = Logger.getLogger( Timer.class );

    /**
     * volatile is needed for double-checked locking, so other threads never see a partly built
     * instance.
     */
    private volatile static Timer instance;

    /**
     * Start timestamps of running timers; totalTime holds milliseconds accumulated by pauses.
     */
    private Map<String, Long> times;

    private Map<String, Long> totalTime;

    /**
     * Returns existing instance of Singleton
     *
     * @return instance of itself
     */
    public static Timer getInstance()
    {
        if (instance == null) {
            synchronized (Timer.class) {
                if (instance == null) {
                    instance = new Timer();
                }
            }
        }
        return instance;
    }

    /**
     * Constructor
     */
    private Timer()
    {
        times = new HashMap<String, Long>();
        totalTime = new HashMap<String, Long>();
    }

    /**
     * Remembers given start time
     *
     * @param id timer's ID
     */
    public void start( String id )
    {
        // Restarting a running timer discards its earlier start time.
        if (times.containsKey( id )) {
            times.remove( id );
        }

        times.put( id, System.currentTimeMillis() );
    }

    /**
     * Stops timer quietly and deletes it from
     * stack.
     *
     * @param id timer's ID
     * @return time interval in milliseconds
     */
    public Long stop( String id )
    {
        // Quiet by default, and the paused total is cleared.
        return stop( id, true );
    }

    /**
     * Pauses timer for later resuming
     *
     * @param id timer's ID
     */
    public void pause( String id )
    {
        // Stops without clearing the total, then adds this interval. For example, runs of 120 ms
        // and 80 ms leave a total of 200. Pausing a timer that is not running leaves the total
        // unchanged.
        Long time = stop( id, true, false );
        if (time != null) {
            if (totalTime.containsKey( id )) {
                long totalT = totalTime.get( id );
                totalTime.remove( id );
                totalTime.put( id, time + totalT );
            } else {
                totalTime.put( id, time );
            }
        }
    }

    /**
     * Resumes paused timer
     *
     * @param id timer's ID
     */
    public void resume( String id )
    {
        start( id );
    }

    /**
     * Stops given timer
     *
     * @param id    timer's ID
     * @param quiet if true,  timer's output is invisible
     * @return time interval in milliseconds
     */
    public Long stop( String id, boolean quiet )
    {
        return stop( id, quiet, true );
    }

    /**
     * Stops given timer
     *
     * @param id              timer's ID
     * @param quiet           if true,  timer's output is invisible
     * @param removeTotalTime if true, the accumulated total time is removed as well
     */
    public Long stop( String id, boolean quiet, boolean removeTotalTime )
    {
        Long result = null;

        if (times.containsKey( id )) {
            // Null when the timer is not running, including while paused.
            result = System.currentTimeMillis() - times.get( id );
            if (!quiet) {
                log.debug( "[" + id + "].. " + result + " ms passed" );
            }
            times.remove( id );
        }

        // A full stop also drops the paused total, so it returns only the last running interval
        // and getTotalTime then gives null.
        if (removeTotalTime && totalTime.containsKey( id )) {
            totalTime.remove( id );
        }

        return result;
    }

    /**
     * Gets current timer's time
     *
     * @param id timer's ID
     * @return elapsed time in milliseconds
     */
    public Long getTime( String id )
    {
        if (times.containsKey( id )) {
            return System.currentTimeMillis() - times.get( id );
        }
        // A paused timer has no running time and returns null here.
        return null;
    }

    /**
     * Gets current timer's total time, for paused timers as well.
     *
     * @param id timer's ID
     * @return accumulated time in milliseconds
     */
    public Long getTotalTime( String id )
    {
        if (totalTime.containsKey( id )) {
            return totalTime.get( id );
        }
        return null;
    }

    /**
     * Starts or resumes timer (starts if not exists )
     *
     * @param id timer's ID
     */
    public void startOrResume( String id )
    {
        // Resumes only when a total exists, i.e. the timer was paused since its last full stop.
        if (totalTime.containsKey( id )) {
            resume( id );
        } else {
            start( id );
        }
    }
}
