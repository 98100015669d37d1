/*
 * An empty activity; all behavior comes from its base class.
 */
package com.bribeza.globalvillage.merchant.activity;

import com.bribeza.core.activity.AbstractBasicFragmentActivity;

public class MerchantsDetailedActivity extends AbstractBasicFragmentActivity {

}
