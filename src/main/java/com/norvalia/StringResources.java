/*
 * Exposes the inconvinience string resource id as a plain constant.
 */
package com.norvalia;

import com.miratro.R;

public final class StringResources {
    public static final int inconvinience = R.string.inconvinience;
}
