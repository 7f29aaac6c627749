/*
 * Holds a list of posts, each pairing one MasterBean (the post itself) with a list of LikeDetail
 * entries and a list of Detail entries, on top of the code and msg inherited from BaseModel. Outer
 * reads go through getData; each DataBean exposes its three parts through getters and setters, so
 * outside code can swap the post or either list. Every object and list field starts as null and
 * every int as 0 until something fills it, so a reader must check the lists for null before
 * looping.
 */
package com.norvalin.ijia.model;

import com.norvalin.ijia.vo.BaseModel;
import java.util.List;

public class Neighborhood extends BaseModel {
    /**
     * Null until filled; getData returns this same list, not a copy, so changes made through it
     * change the model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A post with its likes and comments.
     */
    public static class DataBean {
        private MasterBean master;
        private List<LikeDetail> likeDetail;
        private List<Detail> detail;

        public MasterBean getMaster() {
            return master;
        }

        public void setMaster(MasterBean master) {
            this.master = master;
        }

        public List<LikeDetail> getLikeDetail() {
            return likeDetail;
        }

        public void setLikeDetail(List<LikeDetail> likeDetail) {
            this.likeDetail = likeDetail;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        /**
         * One post: author name and head image, date, topics, text, a resource path and two
         * counters. Only LIKECOUNT and COMMENTCOUNT have setters, so they are the only MasterBean
         * fields outside code can update in place; every other field stays as received.
         */
        public static class MasterBean {
            private String ID;
            private String USERNAME;
            private String HEADIMGURL;
            private String ADDDATE;
            private String TOPICS;
            private String CONTENTINFO;
            private String RESPATH;
            /**
             * The counters live apart from the likeDetail and detail lists, and nothing in this
             * class keeps LIKECOUNT equal to likeDetail.size() or COMMENTCOUNT equal to
             * detail.size().
             */
            private int LIKECOUNT;
            private int COMMENTCOUNT;

            public String getID() {
                return ID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public String getHEADIMGURL() {
                return HEADIMGURL;
            }

            public String getADDDATE() {
                return ADDDATE;
            }

            public String getTOPICS() {
                return TOPICS;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public String getRESPATH() {
                return RESPATH;
            }

            public int getLIKECOUNT() {
                return LIKECOUNT;
            }

            public void setLIKECOUNT(int LIKECOUNT) {
                this.LIKECOUNT = LIKECOUNT;
            }

            public int getCOMMENTCOUNT() {
                return COMMENTCOUNT;
            }

            public void setCOMMENTCOUNT(int COMMENTCOUNT) {
                this.COMMENTCOUNT = COMMENTCOUNT;
            }
        }

        /**
         * One like: a numeric user id (0 when missing) and the user's name, both readable and
         * writable.
         */
        public static class LikeDetail {
            private int USERID;
            private String USERNAME;

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }
        }

        /**
         * One comment: writer's id and name, the text, and the id and name of the user it answers;
         * its ints default to 0 when unset.
         */
        public static class Detail {
            private int USERID;
            private String USERNAME;
            private String CONTENTINFO;
            private int TOREPLYUSERID;
            private String TOREPLYUSERNAME;

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getCONTENTINFO() {
                return CONTENTINFO;
            }

            public void setCONTENTINFO(String CONTENTINFO) {
                this.CONTENTINFO = CONTENTINFO;
            }

            public void setTOREPLYUSERID(int TOREPLYUSERID) {
                this.TOREPLYUSERID = TOREPLYUSERID;
            }

            public String getTOREPLYUSERNAME() {
                return TOREPLYUSERNAME;
            }

            public void setTOREPLYUSERNAME(String TOREPLYUSERNAME) {
                this.TOREPLYUSERNAME = TOREPLYUSERNAME;
            }
        }
    }
}
