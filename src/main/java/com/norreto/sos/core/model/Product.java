/*
 * A serializable product, known by its code and passable between screens.
 */
package com.norreto.sos.core.model;

import java.io.Serializable;

public class Product implements Serializable {
    public String code;
}
