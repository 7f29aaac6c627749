/*
 * Response envelope whose data is the list of ParkingLot entries.
 */
package com.norvalin.entity;

import com.norvalin.model.ParkingLot;
import java.util.List;

public class ParkingLotEntity extends BaseEntity {
    List<ParkingLot> data;

    public List<ParkingLot> getData() {
        return data;
    }
}
