/*
 * Data holder for one party member; name and station can be reset through setters, while the id
 * and the image url string are only read.
 */
package com.norvalin.model;

public class PartyMember {
    String memberId;
    String memberName;
    String memberStation;
    String memberImage;
    /**
     * An int image kept apart from the String memberImage; this class only writes it, through
     * setImage.
     */
    int image;

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberStation() {
        return memberStation;
    }

    public void setMemberStation(String memberStation) {
        this.memberStation = memberStation;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
