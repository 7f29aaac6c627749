/* Stand-in for the indoor unit (the flat's smart-home host) at the other end of the IM channel, one per IM
   id. It keeps its devices' states in memory and answers the app's commands
   "type|senceName|uid|status|CELLSTR|NAME|irType|mKey|addSenceObj|currentCellid|mKeyName|remoteName|remoteType"
   in the "type|..." form the app parses; for 2 and 5 it first reports its devices' states to the server (each
   as editIndoorUnitCell.do?UID=uid&DEVICESTATE=status, the record the app's device list reads):
     2 switch device uid to status  -> "2|status|uid"
     3 send infrared key mKey       -> "8"
     5 report the devices' states   -> "6"
     6 learn the key mKey (mKeyName) -> "7|mKey|mKeyName"
     7 save the key mKey            -> "9"
   3, 6 and 7 only answer (nothing when no key is given): the unit keeps no infrared keys. Other commands get no
   answer (the app's own time-outs report them). */
package com.yzxIM;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class IndoorUnit {
    private static final Map<String, IndoorUnit> units = new HashMap<>();

    private final Map<String, String> deviceStates = new HashMap<>();

    public static synchronized IndoorUnit get(String id) {
        IndoorUnit unit = units.get(id);
        if (unit == null) {
            unit = new IndoorUnit();
            units.put(id, unit);
        }
        return unit;
    }

    synchronized String handle(String command) {
        String[] f = command == null ? new String[0] : command.split("\\|", -1);
        if (f.length < 10) return null;
        switch (f[0]) {
            case "2":
                deviceStates.put(f[2], f[3]);
                report();
                return "2|" + f[3] + "|" + f[2];
            case "3":
                if (f[7].isEmpty() || "null".equals(f[7])) return null;
                return "8";
            case "5":
                report();
                return "6";
            case "6":
                if (f[7].isEmpty() || "null".equals(f[7])) return null;
                return "7|" + f[7] + "|" + f[10];
            case "7":
                if (f[7].isEmpty() || "null".equals(f[7])) return null;
                return "9";
            default:
                return null;
        }
    }

    /** Reports each device's state to the server (through the proxy the run set, as the app's requests go). */
    private void report() {
        for (Map.Entry<String, String> e : deviceStates.entrySet()) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://api.smarthome.example/appIndoorUnit/editIndoorUnitCell.do?UID="
                        + URLEncoder.encode(e.getKey(), "UTF-8") + "&DEVICESTATE=" + URLEncoder.encode(e.getValue(), "UTF-8")).openConnection();
                c.getInputStream().close();
                c.disconnect();
            } catch (IOException ignored) {
                // the server is away: the unit answers all the same
            }
        }
    }
}
