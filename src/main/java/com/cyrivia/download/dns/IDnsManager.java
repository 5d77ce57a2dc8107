package com.cyrivia.download.dns;

import com.cyrivia.download.NotProguard;

/**
 * Single lookup hook: takes a hostname and returns its resolved value as a string.
 */
@NotProguard
public interface IDnsManager {
    /**
     * query dns for hostname
     */
    String queryDns(String hostname);
}
