/*
 * A Clock that redeclares nowNanos, keeping its DoNotStrip annotation.
 */
package app.clock;

import com.facebook.common.internal.DoNotStrip;

public interface PreciseClock extends Clock {

    @DoNotStrip
    @Override
    long nowNanos();
}
