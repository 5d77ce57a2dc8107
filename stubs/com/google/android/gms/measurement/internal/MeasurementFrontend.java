// Stand-in for play-services-measurement (Firebase Analytics) internal screen/consent owner; no registry serves it.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.CallbackHolder;
import java.util.ArrayList;
import java.util.List;

public class MeasurementFrontend extends MeasurementComponent {
    public CallbackHolder eventInterceptor;
    public boolean i;
    public InstallReferrerState referrerState;

    public void D(ConsentSettings consent) {
    }

    public void E(ConsentSettings consent, long time) {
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

    public MeasurementComponent w() {
        return this;
    }
}
