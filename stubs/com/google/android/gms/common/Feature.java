// Stand-in for the services library's Feature: a named feature.
package com.google.android.gms.common;

public final class Feature {
    /**
     * Only a name; the library's Feature also holds a version.
     */
    public final String name;

    public Feature(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
