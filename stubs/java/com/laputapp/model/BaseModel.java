/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry): the base of
 * every model, as the app's models use it.
 */
package com.laputapp.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public String id;
}
