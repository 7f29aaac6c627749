/*
 * Reuses the guide list screen for policies, changing only its title, endpoint and detail type 11;
 * rows and ids stay the guide's.
 */
package com.norvalin.activity.community.governmentservice;

import com.norvalin.ijia.base.Http;

/**
 * 政策法规列表
 */
public class PolicyRuleActivity extends GuidanceActivity {

    @Override
    String title() {
        return "政策法规";
    }

    @Override
    String url() {
        return Http.policyList;
    }

    @Override
    int detailId() {
        return 11;
    }
}
