package com.calrezo.hmapisdkv1.modle.pl;

import com.google.gson.annotations.Expose;

/**
 * A scene's command data (Scene.PL).
 */
public class PluginLink {
    @Expose
    private SceneInfo sceneInfo;

    public SceneInfo getSceneInfo() {
        return sceneInfo;
    }

    public static class SceneInfo {
        /** Integer.MAX_VALUE until the gateway gives the scene its id; Scene.getJsonString leaves it out then. */
        @Expose
        private int sceneID = Integer.MAX_VALUE;

        public int getSceneId() {
            return sceneID;
        }
    }
}
