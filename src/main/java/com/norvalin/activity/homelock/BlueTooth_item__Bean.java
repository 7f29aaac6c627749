/*
 * Holds a Bluetooth device address and name. Two beans are equal when their addresses match and
 * their names match, where two null names also match. hashCode uses only the address, so equal
 * beans share a hash.
 */
package com.norvalin.activity.homelock;

public class BlueTooth_item__Bean {

    String blueToothDevie_Adress;
    String blueToothDevie_Name;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BlueTooth_item__Bean) {
            if (blueToothDevie_Adress.equals(((BlueTooth_item__Bean) obj).blueToothDevie_Adress)) {
                if (blueToothDevie_Name == null ? ((BlueTooth_item__Bean) obj).blueToothDevie_Name == null
                        : blueToothDevie_Name.equals(((BlueTooth_item__Bean) obj).blueToothDevie_Name)) {
                    return true;
                }
            }
        }
        // When the address or name differs, or obj is another type, this falls back to identity
        // comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // This reads the address directly, so a bean with a null address throws here and in
        // equals.
        return blueToothDevie_Adress.hashCode();
    }

}
