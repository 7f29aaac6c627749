/*
 * Models a scene as a PluginLink command block plus a gateway MAC and a plugin JSON string,
 * neither of which is sent. A scene's identity is its gateway MAC plus the scene id read through
 * PL; equals and hashCode both use that pair, and a scene missing any part of it equals only
 * itself. getJsonString serializes the whole object graph, including inherited PLBase fields and
 * PL. It then strips sentinel-valued pairs by name with comma-aware text substitution.
 */
package com.calrezo.hmapisdkv1.modle;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.calrezo.hmapisdkv1.data.HmAgent;
import com.calrezo.hmapisdkv1.modle.pl.PluginLink;
import com.calrezo.hmapisdkv1.utils.Convert;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用情景模型
 *
 */
public class Scene extends PLBase {
    /**
     * 情景命令数据
     */
    @Expose
    private PluginLink PL;

    /**
     * 网关MAC
     */
    private String gatewayMac;

    /**
     * 归属的插件的json
     */
    private String plJson;

    public String getGatewayMac() {
        return gatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        this.gatewayMac = gatewayMac;
    }

    public PluginLink getPL() {
        return PL;
    }

    public void setPL(PluginLink linkProfile) {
        this.PL = linkProfile;
    }

    public String getPlJson() {
        return plJson;
    }

    public void setPlJson(String plJson) {
        this.plJson = plJson;
    }

    /**
     * 覆盖系统equals方法
     *
     * @param o 比较对象
     * @return 是否相等，true为相等，false为不相等
     */
    @Override
    public boolean equals(Object o) {
        // 自反性
        if (this == o) return true;
        // 非空性：所有的比较其结果都为 false
        if (o == null) return false;
        // 类型判断
        if (!(o instanceof Scene)) return false;
        // instanceof admits subclasses as well, and they are compared by the same MAC and scene
        // id.
        Scene scene = (Scene) o;
        //对象内容的比较
        if (getGatewayMac() != null && scene.getGatewayMac() != null && getPL() != null
                && scene.getPL() != null && getPL().getSceneInfo() != null &&
                scene.getPL().getSceneInfo() != null) {
            //情景的MAC地址必须一致，情景ID必须一致
            return (getGatewayMac().equals(scene.getGatewayMac())) &&
                    (getPL().getSceneInfo().getSceneId() == scene.getPL().getSceneInfo().getSceneId());
        } else {
            // If either side lacks a MAC, PL or scene info, the scenes are unequal, so such scenes
            // are never merged in a set or map.
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for exactly the cases that equals treats as incomparable, which keeps the two
        // methods consistent.
        if (getGatewayMac() == null || getPL() == null || getPL().getSceneInfo() == null) {
            return 0;
        }
        return Arrays.hashCode(new Object[]{getGatewayMac(), getPL().getSceneInfo().getSceneId()});
    }

    //自定义JSON构造器，去掉仍为默认值的字段
    public String getJsonString() {
        String jsonStr = "";
        // Gson applies this strategy to every class it walks, so the names below are dropped
        // inside PL and the PLBase fields as well as here.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            //这里作判断，决定要不要排除该字段,return true为排除
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                boolean fieldObject = false;
                switch (f.getName()) {
                    // gatewayMac and plJson are excluded here too, so local-only data never
                    // reaches the payload.
                    case "sceneBeanId":
                        fieldObject = true;
                        break;
                    case "plbeanId":
                        fieldObject = true;
                        break;
                    case "execBeanId":
                        fieldObject = true;
                        break;
                    case "execListBeanId":
                        fieldObject = true;
                        break;
                    case "RC":
                        fieldObject = true;
                        break;
                    case "gatewayMac":
                        fieldObject = true;
                        break;
                    case "plJson":
                        fieldObject = true;
                        break;
                    case "sceneID":
                        // Applies to any field named sceneID; it needs PL and its scene info to be
                        // non-null, otherwise the exception surfaces from toJson and the method
                        // returns "".
                        if (getPL().getSceneInfo().getSceneId() == (Integer.MAX_VALUE)) {
                            fieldObject = true;
                        }
                        break;
                }
                return fieldObject;
            }

            //直接排除某个类 ，return true为排除
            @Override
            public boolean shouldSkipClass(Class<?> type) {
                return false;
            }
        }).create();
        try {
            jsonStr = gson.toJson(this);
            //替换全部不上传的值
            String[] jsonNames = new String[]{
                    "OF1", "OF2", "OF3", "TM1", "HS1", "MS1", "HE1", "ME1", "WF1", "TM2", "HS2",
                    "MS2", "HE2", "ME2", "WF2", "TM3", "HS3", "MS3", "HE3", "ME3", "WF3", "RO",
                    "ETR", "HSr", "MSr", "HEr", "MEr", "WFr", "UO", "ETU", "HSu", "MSu", "HEu", "MEu",
                    "WFu", "DT", "LE", "CR", "CG", "CB", "ET", "HS", "MS", "HE", "ME", "WF",
                    "OF", "HU", "HL", "HA", "TU", "TL", "TA", "AT", "LO",
                    "LL", "TP", "AL", "BT", "LT", "SL", "LG", "SD", "RC", "ST", "HST",
                    "MA", "RE", "DMAC", "TD"
            };
            // The patterns match anywhere in the text, so sentinel pairs inside the nested PL
            // object are removed too; e.g. ,"TP":"", between two pairs collapses to one comma.
            for (String jsonName : jsonNames) {
                //这个标识要不要替换空字符串, 默认是false
                boolean geStrValue = false;
                Map<String, Object> objMap = new HashMap<>();
                // TP, HU, HL, TU, TL, LG, DMAC and TD are matched as "", and every other name as
                // Integer.MAX_VALUE; a pair whose value type differs from this choice stays in the
                // output.
                switch (jsonName) {
                    case "TP":
                        geStrValue = true;
                        break;
                    case "HU":
                        geStrValue = true;
                        break;
                    case "HL":
                        geStrValue = true;
                        break;
                    case "TU":
                        geStrValue = true;
                        break;
                    case "TL":
                        geStrValue = true;
                        break;
                    case "LG":
                        geStrValue = true;
                        break;
                    case "DMAC":
                        geStrValue = true;
                        break;
                   case "TD":
                        geStrValue = true;
                        break;
                }
                if (geStrValue) {
                    //属于字符串
                    objMap.put(jsonName, "");
                } else {
                    //属于int
                    objMap.put(jsonName, Integer.MAX_VALUE);
                }
                String mapJson = Convert.getJSONStr(objMap);
                mapJson = mapJson.replaceAll("\\{", "");
                mapJson = mapJson.replaceAll("\\}", "");
                // 去除中间的数据
                String job1 = "," + mapJson + ",";
                jsonStr = jsonStr.replaceAll(job1, ",");
                // 去除尾端的数据
                String job2 = "," + mapJson;
                jsonStr = jsonStr.replaceAll(job2, "");
                // 去除头端的数据
                String job3 = mapJson + ",";
                jsonStr = jsonStr.replaceAll(job3, "");
                // 单独json
                jsonStr = jsonStr.replaceAll(mapJson, "");
            }
            return jsonStr;
        } catch (Exception e) {
            // Only the message is logged; a failure inside toJson leaves jsonStr empty, so the
            // caller receives "".
            HmAgent.getLogger().e(e.getMessage());
            return jsonStr;
        }
    }
}
