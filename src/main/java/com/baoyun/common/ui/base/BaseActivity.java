/*
 * Empty Activity subclass adding no behavior of its own.
 */
package com.baoyun.common.ui.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
