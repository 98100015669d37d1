/*
 * Empty activity that adds no layout or behaviour to the Activity base class.
 */
package com.bribeza.globalvillage.myself.activity.myself;

import android.app.Activity;

public class PhotoAlbumActivity extends Activity {
}
