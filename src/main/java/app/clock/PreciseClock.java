package app.clock;

import app.annotation.KeepMember;

/**
 * Redeclares nowNanos with KeepMember; now() still derives from it.
 */
public interface PreciseClock extends Clock {

    @KeepMember
    @Override
    long nowNanos();
}
