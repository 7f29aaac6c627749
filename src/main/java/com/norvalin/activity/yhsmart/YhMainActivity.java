package com.norvalin.activity.yhsmart;

import com.norvalin.activity.homepage.InformationActivity;

/**
 * The security kit's page (安防网关): the vendor's web app of the extra "url" under the extra "title". The kit's
 * devices are added inside that page, so the "roomID" the caller hands over is not read here.
 */
public class YhMainActivity extends InformationActivity {
}
