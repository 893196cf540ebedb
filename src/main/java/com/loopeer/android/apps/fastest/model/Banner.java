/*
 * Gson model holding a banner's image and url strings.
 */
package com.loopeer.android.apps.fastest.model;

import com.laputapp.model.BaseModel;

public class Banner extends BaseModel {
    public String image;
    public String url;
}
