package app.text;

/**
 * Holds the nanosecond clock value captured when the class is loaded.
 */
public class TimerHolder {

    /**
     * The cast keeps only the low 32 bits of the nanosecond reading.
     */
    private static final int startTime = (int) (System.nanoTime());
}
