/*
 * Serializable container for one violation query result: several identifying strings, a count, two
 * totals, and a list of Violationrecord entries, each read and written through a plain accessor.
 * The count and totals are stored as Strings, so callers must parse them before doing arithmetic.
 * Nothing here keeps count equal to the size of the list.
 */
package com.norvalin.model;

import java.io.Serializable;
import java.util.List;

public class ViolationrecordResult implements Serializable {
    private String lsprefix;
    private String lsnum;
    private String carorg;
    private String usercarid;
    private String count;
    private String totalprice;
    private String totalscore;
    /**
     * Serializing this object also requires every element to be serializable. The setter keeps the
     * caller's list instance, so later changes to that list show through getList.
     */
    private List<Violationrecord> list;
    public void setLsprefix(String lsprefix){
        this.lsprefix = lsprefix;
    }
    public String getLsprefix(){
        return this.lsprefix;
    }
    public void setLsnum(String lsnum){
        this.lsnum = lsnum;
    }
    public String getLsnum(){
        return this.lsnum;
    }
    public void setCarorg(String carorg){
        this.carorg = carorg;
    }
    public String getCarorg(){
        return this.carorg;
    }
    public void setUsercarid(String usercarid){
        this.usercarid = usercarid;
    }
    public String getUsercarid(){
        return this.usercarid;
    }
    public void setCount(String count){
        this.count = count;
    }
    public String getCount(){
        return this.count;
    }
    public void setTotalprice(String totalprice){
        this.totalprice = totalprice;
    }
    public String getTotalprice(){
        return this.totalprice;
    }
    public void setTotalscore(String totalscore){
        this.totalscore = totalscore;
    }
    public String getTotalscore(){
        return this.totalscore;
    }
    public void setList(List<Violationrecord> list){
        this.list = list;
    }
    public List<Violationrecord> getList(){
        return this.list;
    }

}
