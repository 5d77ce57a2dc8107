package app.clock;

import java.util.concurrent.TimeUnit;

import com.facebook.common.internal.DoNotStrip;

/**
 * A source of the current time.
 */
public interface Clock
{

    /**
     * Returns the current time in milliseconds, derived from {@link #nowNanos()}.
     */
    default @DoNotStrip
    long now() {
        // Truncates toward zero: 1,999,999 ns gives 1 ms.
        long nanos = this.nowNanos();
        return TimeUnit.NANOSECONDS.toMillis(nanos);
    }

    /**
     * Returns the current time in nanoseconds.
     */
    @DoNotStrip
    long nowNanos();
}
