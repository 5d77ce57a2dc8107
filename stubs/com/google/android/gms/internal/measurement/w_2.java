// Stand-in for play-services-measurement (Firebase Analytics) internal event evaluator; no registry serves it.
package com.google.android.gms.internal.measurement;

public class w_2 {
    public c_2 c;

    public boolean b(d event) throws j0_2 {
        return false;
    }
}
