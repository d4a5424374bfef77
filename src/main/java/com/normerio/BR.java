package com.normerio;

/**
 * The binding-resource ids that the data-binding compiler generates per app. The bindings name
 * only {@code _all}; their variable ids are written as numbers in their setters and setVariable.
 */
public class BR {
    public static final int _all = 0;
}
