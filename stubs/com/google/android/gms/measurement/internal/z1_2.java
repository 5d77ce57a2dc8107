// Stand-in for play-services-measurement (Firebase Analytics) internal screen/consent owner; no registry serves it.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.CallbackHolder;
import java.util.ArrayList;
import java.util.List;

public class z1_2 extends t1_2 {
    public CallbackHolder d;
    public boolean i;
    public y0_2 n;

    public void D(v1_2 consent) {
    }

    public void E(v1_2 consent, long time) {
    }

    public void H(Boolean enabled, boolean persist) {
    }

    public void I(String appInstanceId) {
    }

    public void N(String origin, String name, Object value, boolean flag) {
    }

    public void Q() {
    }

    public void T() {
    }

    public List U() {
        return new ArrayList();
    }

    public t1_2 w() {
        return this;
    }
}
