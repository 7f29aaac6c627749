/*
 * Adds one WeatherT payload to BaseEntity, null until setData stores it.
 */
package com.norvalin.entity;

import com.norvalin.model.WeatherT;

public class WeatherEntity extends BaseEntity {
    WeatherT data;

    public WeatherT getData() {
        return data;
    }

    public void setData(WeatherT data) {
        this.data = data;
    }
}
