/*
 * Plain Serializable bean for one course record. Its fields cover identity, name, dates, duration,
 * view count, image and video links, three-level course and special classification, and several
 * flags, each with a getter and setter pair. It does not extend BaseEntity and has no constructor
 * logic. Every field keeps Java's default until set: strings and Objects start null and numbers
 * start at zero.
 */
package com.norvalin.entity;

import java.io.Serializable;

public class CurriclumEntity implements Serializable {

    /**
     * orderID has no initializer, so a record whose value was never set reports 0, which looks the
     * same as a real 0.
     */
    private int orderID;
    /**
     * Most field names start with a capital letter, but the getters follow JavaBeans naming.
     * Introspection therefore sees property courseGuid for field CourseGuid. A mapper that matches
     * on field names and one that matches on properties will expect different key spellings.
     */
    private String CourseGuid;
    private String CourseName;
    private String CreateDate;
    /**
     * Period is a double, so fractional values are kept; when unset it reads 0.0.
     */
    private double Period;
    private String CourseSynopsis;
    private String CourseUsedTime;
    /**
     * IsUse, IsCheck and IsMust are Strings, while IsRecommend and Security are ints. Flag checks
     * must compare text for the first group and numbers for the second.
     */
    private String IsUse;
    private int ViewCount;
    private String ImgUrl;
    private String WordKey;
    private int CourseType;
    private int IsRecommend;
    private int Security;
    private String SourceFrom;
    private String SourceFromName;
    /**
     * SourceType and InOpen are typed Object, so whatever is stored comes back unconverted and
     * callers must test or cast its type.
     */
    private Object SourceType;
    /**
     * tcur_isMust is separate from IsMust; each is set and read on its own, and nothing here keeps
     * them in agreement.
     */
    private String tcur_isMust;
    private String CreateUnit;
    private String IsCheck;
    private Object InOpen;
    private String IsMust;
    /**
     * Course and special classification each have three level fields plus a separate name field.
     * No code here ties the levels to the name.
     */
    private String CourseClassFirst;
    private String CourseClassSecond;
    private String CourseClassThird;
    private String SpecialClassFirst;
    private String SpecialClassSecond;
    private String SpecialClassThird;
    private String CourseClassName;
    private String SpecialClassName;
    private String videoUrl;
    /**
     * get_id and set_id keep the leading underscore, so JavaBeans introspection reports this
     * property as _id.
     */
    private String _id;


    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getCourseGuid() {
        return CourseGuid;
    }

    public void setCourseGuid(String CourseGuid) {
        this.CourseGuid = CourseGuid;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public double getPeriod() {
        return Period;
    }

    public void setPeriod(double Period) {
        this.Period = Period;
    }

    public String getCourseSynopsis() {
        return CourseSynopsis;
    }

    public void setCourseSynopsis(String CourseSynopsis) {
        this.CourseSynopsis = CourseSynopsis;
    }

    public String getCourseUsedTime() {
        return CourseUsedTime;
    }

    public void setCourseUsedTime(String CourseUsedTime) {
        this.CourseUsedTime = CourseUsedTime;
    }

    public String getIsUse() {
        return IsUse;
    }

    public void setIsUse(String IsUse) {
        this.IsUse = IsUse;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getWordKey() {
        return WordKey;
    }

    public void setWordKey(String WordKey) {
        this.WordKey = WordKey;
    }

    public int getCourseType() {
        return CourseType;
    }

    public void setCourseType(int CourseType) {
        this.CourseType = CourseType;
    }

    public int getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(int IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public int getSecurity() {
        return Security;
    }

    public void setSecurity(int Security) {
        this.Security = Security;
    }

    public String getSourceFrom() {
        return SourceFrom;
    }

    public void setSourceFrom(String SourceFrom) {
        this.SourceFrom = SourceFrom;
    }

    public String getSourceFromName() {
        return SourceFromName;
    }

    public void setSourceFromName(String SourceFromName) {
        this.SourceFromName = SourceFromName;
    }

    public Object getSourceType() {
        return SourceType;
    }

    public void setSourceType(Object SourceType) {
        this.SourceType = SourceType;
    }

    public String getTcur_isMust() {
        return tcur_isMust;
    }

    public void setTcur_isMust(String tcur_isMust) {
        this.tcur_isMust = tcur_isMust;
    }

    public String getCreateUnit() {
        return CreateUnit;
    }

    public void setCreateUnit(String CreateUnit) {
        this.CreateUnit = CreateUnit;
    }

    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String IsCheck) {
        this.IsCheck = IsCheck;
    }

    public Object getInOpen() {
        return InOpen;
    }

    public void setInOpen(Object InOpen) {
        this.InOpen = InOpen;
    }

    public String getIsMust() {
        return IsMust;
    }

    public void setIsMust(String IsMust) {
        this.IsMust = IsMust;
    }

    public String getCourseClassFirst() {
        return CourseClassFirst;
    }

    public void setCourseClassFirst(String CourseClassFirst) {
        this.CourseClassFirst = CourseClassFirst;
    }

    public String getCourseClassSecond() {
        return CourseClassSecond;
    }

    public void setCourseClassSecond(String CourseClassSecond) {
        this.CourseClassSecond = CourseClassSecond;
    }

    public String getCourseClassThird() {
        return CourseClassThird;
    }

    public void setCourseClassThird(String CourseClassThird) {
        this.CourseClassThird = CourseClassThird;
    }

    public String getSpecialClassFirst() {
        return SpecialClassFirst;
    }

    public void setSpecialClassFirst(String SpecialClassFirst) {
        this.SpecialClassFirst = SpecialClassFirst;
    }

    public String getSpecialClassSecond() {
        return SpecialClassSecond;
    }

    public void setSpecialClassSecond(String SpecialClassSecond) {
        this.SpecialClassSecond = SpecialClassSecond;
    }

    public String getSpecialClassThird() {
        return SpecialClassThird;
    }

    public void setSpecialClassThird(String SpecialClassThird) {
        this.SpecialClassThird = SpecialClassThird;
    }

    public String getCourseClassName() {
        return CourseClassName;
    }

    public void setCourseClassName(String CourseClassName) {
        this.CourseClassName = CourseClassName;
    }

    public String getSpecialClassName() {
        return SpecialClassName;
    }

    public void setSpecialClassName(String SpecialClassName) {
        this.SpecialClassName = SpecialClassName;
    }
}
