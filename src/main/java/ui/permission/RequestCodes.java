package ui.permission;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCodes {

    /**
     * 1 << 10 is 1024. The counter is pre-incremented, so the first code handed out is 1025.
     */
    private static final int INITIAL_REQUEST_CODE = 1 << 10;
    public static final AtomicInteger nextRequestCode =
            new AtomicInteger(INITIAL_REQUEST_CODE);

}
