package com.selnetor.controller.parent;

import cn.jpush.android.api.InstrumentedActivity;

/**
 * Single place where app activities inherit the push SDK's InstrumentedActivity.
 */
public abstract class BaseInstrumentedActivity extends InstrumentedActivity {

}
