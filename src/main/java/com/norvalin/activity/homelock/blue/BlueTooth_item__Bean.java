/*
 * Holds one Bluetooth device's name and address; two items are equal when both fields match, and
 * hashing uses the address alone, so equal items always share a hash code.
 */
package com.norvalin.activity.homelock.blue;

public class BlueTooth_item__Bean {
	/**
	 * 蓝牙
	 */
	String blueToothDevie_Name;
	String blueToothDevie_Adress;
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof BlueTooth_item__Bean) {
			// 比较这两个属性个值是否相同 若都相同则 为同一个 传递过来的值 反之则不同
			if (blueToothDevie_Adress
					.equals(((BlueTooth_item__Bean) obj).blueToothDevie_Adress)
					&& blueToothDevie_Name
							.equals(((BlueTooth_item__Bean) obj).blueToothDevie_Name)) {
				return true;
			}
			return super.equals(obj);
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		return blueToothDevie_Adress.hashCode();
	}

}
