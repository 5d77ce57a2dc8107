// Stand-in for Fresco's network fetch callback (internal, not public API).
package com.facebook.imagepipeline.producers;

import java.io.IOException;
import java.io.InputStream;

public class p0_2 {
    public Object a;

    public void a(InputStream inputStream) throws IOException {
    }
}
