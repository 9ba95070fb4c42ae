package app.map;

import android.content.Context;
import android.os.Bundle;

import f.g_2;

public abstract class BaseActivity extends g_2 {

    public g_2 mActivity;
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only in onCreate, so getActivity() returns null if called before the activity is
        // created.
        mActivity = this;
        this.appContext = getApplicationContext();

    }

    public final g_2 getActivity() {
        return this.mActivity;
    }


}
