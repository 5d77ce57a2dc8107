package com.cyrivia.lazy;

import tag.Tag;

/**
 * Declares no members and only carries the Tag type.
 */
public final class EmptyProvider implements Tag {



}
