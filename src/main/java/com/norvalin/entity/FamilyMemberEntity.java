/*
 * Response envelope whose data is the list of FamilyMember entries.
 */
package com.norvalin.entity;

import com.norvalin.model.FamilyMember;
import java.util.List;

public class FamilyMemberEntity extends BaseEntity {
    List<FamilyMember> data;

    public List<FamilyMember> getData() {
        return data;
    }
}
