/* Stand-in for the Baidu search SDK's GeoCodeResult (address to coordinates); the stand-in GeoCoder only
   answers reverse look-ups, so nothing fills it. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
