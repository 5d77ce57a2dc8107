// Stand-in for play-services-measurement (Firebase Analytics) internal scion (the measurement app object); no registry serves it.
package com.google.android.gms.measurement.internal;

import android.content.Context;
import java.util.concurrent.atomic.AtomicInteger;

public class k1_2 {
    public Context a;
    public String b, c, s;
    public e_2 g;
    public s0_2 h_2;
    public l0_2 i;
    public e1_2 j;
    public d3_2 k;
    public t3_2 l;
    public z1_2 p;
    public j0_2 t;
    public t2_2 u;
    public r_2 v;
    public h0 w;
    public boolean x;
    public int E;
    public final AtomicInteger G = new AtomicInteger();
    public long H;

    public static void g(Object component) {
    }

    public static void h(Object component) {
    }

    public static void i(Object component) {
    }

    public boolean j() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public int m() {
        return 0;
    }

    public h0 p() {
        return w;
    }

    public j0_2 q() {
        return t;
    }

    public t2_2 s() {
        return u;
    }

    public void t() {
    }

    public Names m = new Names();

    /** Formats names for the log. */
    public static class Names {
        public String c(String name) {
            return name;
        }

        public String f(String name) {
            return name;
        }
    }
}
